// Stand-in for the host's local file storage: one folder per bank version under the folder of the ebg.oversea.path property.
package kd.ebg.aqap.proxy.oversea.utils;

import java.io.File;

public class OverseaFileStorageUtil {
    public static String getOverseaIgnoreFilePath(String bankVersionID) {
        File dir = new File(System.getProperty("ebg.oversea.path", "oversea"), bankVersionID);
        dir.mkdirs();
        return dir.getPath();
    }
}
