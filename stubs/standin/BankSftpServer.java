/*
 * Stand-in for the bank's SFTP server, on mina-sshd: password login for one user, one root folder holding the upload
 * folder, SFTP only, on loopback. Usage: BankSftpServer PORT ROOT_FOLDER USER PASSWORD
 */
package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class BankSftpServer {
    public static SshServer start(int port, Path root, String user, String password) throws Exception {
        Files.createDirectories(root.resolve("upload"));
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("localhost");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath()));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        SshServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), args[2], args[3]);
        System.out.println("Bank SFTP stand-in on localhost:" + server.getPort() + ", uploads land in " + Paths.get(args[1], "upload"));
        Thread.currentThread().join();
    }
}
