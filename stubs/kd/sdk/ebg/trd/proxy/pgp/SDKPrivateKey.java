// Stand-in for the host SDK's holder of an unlocked private key.
package kd.sdk.ebg.trd.proxy.pgp;

import org.bouncycastle.openpgp.PGPPrivateKey;

public record SDKPrivateKey(PGPPrivateKey key) {
}
