// Stand-in for the host's file writer.
package kd.ebg.aqap.proxy.oversea.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileContentWriterUtil {
    public static void writeUTF8FileContent(String path, String content) throws IOException {
        Files.write(Paths.get(path), content.getBytes(StandardCharsets.UTF_8));
    }
}
