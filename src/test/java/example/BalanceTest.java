/*
 * Checks that a balance query uploads exactly one request file holding one line that matches LINE,
 * and that the answer comes from balances stored by receive. The tests cover the default client
 * without PGP, the sshd client, and PGP, where the upload is decrypted with the bank's key and its
 * signature is verified with the customer's key. Each test gets its own server and host from
 * BankSftpTest.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;

import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.proxy.oversea.utils.PgpHelper;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory;
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyDataDecryptorFactoryBuilder;
import org.junit.jupiter.api.Test;

class BalanceTest extends BankSftpTest {
    /**
     * The one placeholder is used twice. For example, formatting with 16/12/2026 gives
     * \d{8},SG,0123456789,SGD,16/12/2026,16/12/2026,N.
     */
    private static final String LINE = "\\d{8},SG,0123456789,SGD,%1$s,%1$s,N";
    @Test
    void uploadsRequestOnceAndAnswersStoredBalance() throws Exception {
        ExampleHost host = host();
        EBBankBalanceResponse response = (EBBankBalanceResponse) host.run("balance", "0123456789", "SGD", "2026-12-16");
        // This value comes from the example inbox's balance file, which receive stored inside
        // host().
        assertEquals(new BigDecimal("101250.00"), response.getBalances().get(0).getCurrentBalance());
        assertEquals(1, uploads().length);
        assertTrue(Files.readString(uploads()[0].toPath()).matches(String.format(LINE, "16/12/2026")));
        // A second query for the same account and date leaves the upload count at one.
        host.run("hisbalance", "0123456789", "SGD", "2026-12-16");
        assertEquals(1, uploads().length);
    }

    @Test
    void sshdClientUploadsAndMissingBalanceIsServiceException() throws Exception {
        ExampleHost host = host("sftp_is_use_sshd", "true");
        // No balance is stored for this date, so the query ends in a service exception, yet the
        // request file has already been uploaded.
        assertThrows(EBServiceException.class, () -> host.run("hisbalance", "0123456789", "SGD", "2026-12-13"));
        assertTrue(Files.readString(uploads()[0].toPath()).matches(String.format(LINE, "13/12/2026")));
    }

    @Test
    void pgpRequestDecryptsWithBankKeyAndIsSignedByCustomer() throws Exception {
        ExampleHost host = host("is_need_pgp", "true");
        assertThrows(EBServiceException.class, () -> host.run("hisbalance", "0123456789", "SGD", "2026-12-14"));
        BouncyCastleProvider bc = new BouncyCastleProvider();
        // The upload is read as armored or binary PGP, and its first object is the list of
        // encrypted data packets.
        JcaPGPObjectFactory outer = new JcaPGPObjectFactory(PGPUtil.getDecoderStream(new FileInputStream(uploads()[0])));
        PGPPublicKeyEncryptedData data = (PGPPublicKeyEncryptedData) ((PGPEncryptedDataList) outer.nextObject()).get(0);
        PGPSecretKeyRingCollection bankKeys;
        try (InputStream in = getClass().getResourceAsStream("/bank-secret.asc")) {
            bankKeys = new PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(in), new JcaKeyFingerprintCalculator());
        }
        // The session key is recovered with the private key matching the packet's key ID.
        InputStream clear = data.getDataStream(new JcePublicKeyDataDecryptorFactoryBuilder().setProvider(bc).build(
                bankKeys.getSecretKey(data.getKeyID()).extractPrivateKey(new JcePBESecretKeyDecryptorBuilder().setProvider(bc).build("bank-pass".toCharArray()))));
        // The decrypted stream is compressed, and inside it come a one-pass signature, the literal
        // data and then the signature list.
        JcaPGPObjectFactory inner = new JcaPGPObjectFactory(((PGPCompressedData) new JcaPGPObjectFactory(clear).nextObject()).getDataStream());
        PGPOnePassSignature signature = ((PGPOnePassSignatureList) inner.nextObject()).get(0);
        byte[] content = ((PGPLiteralData) inner.nextObject()).getInputStream().readAllBytes();
        try (InputStream in = new FileInputStream("example/keys/customer-secret.asc")) {
            // The signature is checked against the public half of the customer's secret key, which
            // proves the upload was signed with it.
            signature.init(new JcaPGPContentVerifierBuilderProvider().setProvider(bc), PgpHelper.getInstance().readSecretKey(in).key().getPublicKey());
        }
        signature.update(content);
        assertTrue(signature.verify(((PGPSignatureList) inner.nextObject()).get(0)));
        assertTrue(new String(content).matches(String.format(LINE, "14/12/2026")));
    }
}
