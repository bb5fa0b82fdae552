// Stand-in for the host's key store: the armored PGP key in the file that the named login setting holds.
package kd.ebg.aqap.proxy.oversea.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import kd.ebg.egf.common.context.RequestContextUtils;

public class GetKeyStoreHelper {
    public static String getPgpPublicKey(String setting) throws IOException {
        return Files.readString(Paths.get(RequestContextUtils.getBankParameterValue(setting)));
    }

    public static String getPgpPrivateKey(String setting) throws IOException {
        return getPgpPublicKey(setting);
    }
}
