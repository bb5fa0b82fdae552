// Stand-in for the host's file helpers: a path that climbs out with .. is refused.
package kd.ebg.egf.common.utils.file;

import java.io.File;

public class FileCommonUtils {
    public static File checkPath(String path) {
        if (path.contains("..")) {
            throw new IllegalArgumentException("Illegal path: " + path);
        }
        return new File(path);
    }

    public static File getFileByPath(String path) {
        return checkPath(path);
    }
}
