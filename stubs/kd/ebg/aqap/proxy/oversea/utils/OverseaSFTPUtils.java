// Stand-in for the host's SFTP client on jsch: uploads a local file into the bank's upload folder, with the login settings
// address, port, ftp_user_name, password and upload_path.
package kd.ebg.aqap.proxy.oversea.utils;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.File;

import kd.ebg.egf.common.context.RequestContextUtils;

public class OverseaSFTPUtils {
    private static final OverseaSFTPUtils INSTANCE = new OverseaSFTPUtils();

    public static OverseaSFTPUtils getInstance() {
        return INSTANCE;
    }

    public void upload(String localPath) throws Exception {
        Session session = new JSch().getSession(setting("ftp_user_name"), setting("address"), Integer.parseInt(setting("port")));
        session.setPassword(setting("password"));
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(30000);
        try {
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect(30000);
            sftp.put(localPath, remotePath(localPath));
            sftp.disconnect();
        } finally {
            session.disconnect();
        }
    }

    static String setting(String key) {
        return RequestContextUtils.getBankParameterValue(key);
    }

    static String remotePath(String localPath) {
        return setting("upload_path") + "/" + new File(localPath).getName();
    }
}
