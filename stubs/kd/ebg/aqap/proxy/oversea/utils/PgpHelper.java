// Stand-in for the host's PGP helper, on BouncyCastle: reads the customer's signing key and the bank's encryption key,
// and writes a file signed with the one and encrypted to the other.
package kd.ebg.aqap.proxy.oversea.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Date;

import kd.sdk.ebg.trd.proxy.pgp.SDKPrivateKey;
import kd.sdk.ebg.trd.proxy.pgp.SDKPublicKey;
import kd.sdk.ebg.trd.proxy.pgp.SDKSecretKey;

import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPCompressedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyKeyEncryptionMethodGenerator;

public class PgpHelper {
    private static final PgpHelper INSTANCE = new PgpHelper();
    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    public static PgpHelper getInstance() {
        return INSTANCE;
    }

    public SDKSecretKey readSecretKey(InputStream in) throws Exception {
        for (PGPSecretKeyRing ring : new PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(in), new JcaKeyFingerprintCalculator())) {
            for (PGPSecretKey key : ring) {
                if (key.isSigningKey()) {
                    return new SDKSecretKey(key);
                }
            }
        }
        throw new PGPException("No signing key found");
    }

    public SDKPrivateKey findSecretKey(SDKSecretKey secretKey, char[] password) throws PGPException {
        return new SDKPrivateKey(secretKey.key().extractPrivateKey(new JcePBESecretKeyDecryptorBuilder().setProvider(PROVIDER).build(password)));
    }

    public SDKPublicKey readPublicKey(InputStream in) throws Exception {
        for (PGPPublicKeyRing ring : new PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(in), new JcaKeyFingerprintCalculator())) {
            for (PGPPublicKey key : ring) {
                if (key.isEncryptionKey()) {
                    return new SDKPublicKey(key);
                }
            }
        }
        throw new PGPException("No encryption key found");
    }

    public void encryptAndSign(OutputStream out, InputStream in, SDKPublicKey publicKey, SDKPrivateKey privateKey) throws Exception {
        PGPEncryptedDataGenerator encryptor = new PGPEncryptedDataGenerator(new JcePGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256)
                .setWithIntegrityPacket(true).setSecureRandom(new SecureRandom()).setProvider(PROVIDER));
        encryptor.addMethod(new JcePublicKeyKeyEncryptionMethodGenerator(publicKey.key()).setProvider(PROVIDER));
        PGPPrivateKey key = privateKey.key();
        PGPSignatureGenerator signer = new PGPSignatureGenerator(new JcaPGPContentSignerBuilder(key.getPublicKeyPacket().getAlgorithm(), HashAlgorithmTags.SHA256).setProvider(PROVIDER));
        signer.init(PGPSignature.BINARY_DOCUMENT, key);
        byte[] content = in.readAllBytes();
        signer.update(content);
        try (OutputStream encrypted = encryptor.open(out, new byte[4096])) {
            PGPCompressedDataGenerator compressor = new PGPCompressedDataGenerator(CompressionAlgorithmTags.ZIP);
            OutputStream compressed = compressor.open(encrypted);
            signer.generateOnePassVersion(false).encode(compressed);
            try (OutputStream literal = new PGPLiteralDataGenerator().open(compressed, PGPLiteralData.BINARY, "", content.length, new Date())) {
                literal.write(content);
            }
            signer.generate().encode(compressed);
            compressor.close();
        }
    }
}
