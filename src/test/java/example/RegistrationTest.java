/*
 * Checks what the connector registers with the host, read back through the meta command. It covers
 * the version ID, the charset, the login setting defaults, the counts of services and handlers,
 * the property config class, and two switches.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RegistrationTest {
    @Test
    @SuppressWarnings("unchecked")
    void registersNamesLoginDefaultsServicesAndHandlers() throws Exception {
        Map<String, Object> meta = (Map<String, Object>) Hosts.host().run("meta");
        assertEquals("SCBSG_SFTP", meta.get("bankVersionID"));
        assertEquals("UTF-8", meta.get("charSet"));
        Map<String, String> defaults = (Map<String, String>) meta.get("loginSettingDefaults");
        assertEquals("false", defaults.get("sftp_is_use_sshd"));
        assertEquals("true", defaults.get("is_need_pgp"));
        // The three PGP key defaults are concatenated, so this passes only if each one is an empty
        // string; a null would add the text "null".
        assertEquals("", defaults.get("bank_pgp_public_key") + defaults.get("custom_pgp_private_key") + defaults.get("custom_pgp_private_key_ciper"));
        assertEquals(10, ((List<?>) meta.get("services")).size());
        assertEquals(3, ((List<?>) meta.get("handlers")).size());
        assertEquals("kd.ebg.aqap.banks.scbsg.h2h.BankBusinessConfig", meta.get("propertyConfig"));
        assertEquals(true, meta.get("detailSupportMultiCurrency"));
        assertEquals(true, meta.get("needDeleteSftpFile"));
    }
}
