/*
 * Values shared by the SCB H2H services. bankCurrencyMap gives, per currency, the prefix that
 * BalPacker puts before an account number under the SCBLK_SFTP version.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.utils;

import java.util.Map;

public class SCB_H2H_Utils {
    public static final Map<String, String> bankCurrencyMap = Map.of("USD", "P");
}
