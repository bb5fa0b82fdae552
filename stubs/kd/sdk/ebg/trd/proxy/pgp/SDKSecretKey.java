// Stand-in for the host SDK's holder of the customer's secret key.
package kd.sdk.ebg.trd.proxy.pgp;

import org.bouncycastle.openpgp.PGPSecretKey;

public record SDKSecretKey(PGPSecretKey key) {
}
