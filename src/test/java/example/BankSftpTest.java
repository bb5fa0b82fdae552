/*
 * Gives each test a temporary root and a BankSftpServer listening on it, then builds hosts that
 * point at that server's port with PGP off. uploads lists what arrived in root/upload, and the
 * server is stopped after every test.
 */
package example;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.BankSftpServer;

/** Runs each test beside the bank's SFTP stand-in, with a host that uploads to it without PGP unless told otherwise. */
abstract class BankSftpTest {
    @TempDir
    Path root;
    SshServer server;

    @BeforeEach
    void startBankSftp() throws Exception {
        // Port 0 lets the system pick a free port, which host() reads back through getPort.
        server = BankSftpServer.start(0, root, "scbdemo", "demo-pass");
    }

    @AfterEach
    void stopBankSftp() throws Exception {
        server.stop();
    }

    ExampleHost host(String... overrides) throws Exception {
        // The overrides come after these defaults, and Hosts sets them in order, so is_need_pgp
        // true replaces false.
        String[] settings = {"port", String.valueOf(server.getPort()), "is_need_pgp", "false"};
        return Hosts.host(Stream.concat(Arrays.stream(settings), Arrays.stream(overrides)).toArray(String[]::new));
    }

    File[] uploads() {
        // listFiles returns null when nothing has created the upload directory.
        return root.resolve("upload").toFile().listFiles();
    }
}
