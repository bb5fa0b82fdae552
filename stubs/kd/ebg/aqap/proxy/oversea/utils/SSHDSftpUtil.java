// Stand-in for the host's SFTP client on mina-sshd: uploads as OverseaSFTPUtils does, with the same login settings.
package kd.ebg.aqap.proxy.oversea.utils;

import static kd.ebg.aqap.proxy.oversea.utils.OverseaSFTPUtils.remotePath;
import static kd.ebg.aqap.proxy.oversea.utils.OverseaSFTPUtils.setting;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.client.SftpClientFactory;

public class SSHDSftpUtil {
    private static final SSHDSftpUtil INSTANCE = new SSHDSftpUtil();

    public static SSHDSftpUtil getInstance() {
        return INSTANCE;
    }

    public void upload(String localPath) throws Exception {
        try (SshClient client = SshClient.setUpDefaultClient()) {
            client.start();
            try (ClientSession session = client.connect(setting("ftp_user_name"), setting("address"), Integer.parseInt(setting("port"))).verify(30000).getSession()) {
                session.addPasswordIdentity(setting("password"));
                session.auth().verify(30000);
                try (SftpClient sftp = SftpClientFactory.instance().createSftpClient(session);
                     OutputStream out = sftp.write(remotePath(localPath))) {
                    Files.copy(Paths.get(localPath), out);
                }
            }
        }
    }
}
