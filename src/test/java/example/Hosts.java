package example;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.UUID;

/** Starts the example host as its main does, on the example settings with a fresh customer and the given overrides. */
final class Hosts {
    static ExampleHost host(String... overrides) throws Exception {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get("example/example.properties"))) {
            settings.load(reader);
        }
        settings.setProperty("custom_id", UUID.randomUUID().toString());
        settings.setProperty("work", "target/test-work");
        for (int i = 0; i < overrides.length; i += 2) {
            settings.setProperty(overrides[i], overrides[i + 1]);
        }
        ExampleHost host = new ExampleHost(settings);
        host.receive();
        return host;
    }

    static Path inbox(Path dir, String name, String content) throws Exception {
        Files.writeString(dir.resolve(name), content);
        return dir;
    }
}
