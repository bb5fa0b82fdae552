// Stand-in for the host SDK's holder of a public key.
package kd.sdk.ebg.trd.proxy.pgp;

import org.bouncycastle.openpgp.PGPPublicKey;

public record SDKPublicKey(PGPPublicKey key) {
}
