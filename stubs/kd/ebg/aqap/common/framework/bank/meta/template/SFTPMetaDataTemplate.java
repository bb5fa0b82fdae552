// Stand-in for the host's base of SFTP connectors: what a connector registers, and the standard SFTP login settings
// (address, port, ftp_user_name, password, upload_path) followed by the connector's own.
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import lombok.Data;

@Data
public abstract class SFTPMetaDataTemplate {
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;

    public abstract void baseConfigInit();

    public abstract void metaDataInit();

    public abstract List<Class<? extends IBankService>> getBizImplClasses();

    public abstract BankPropertyConfig getPropertyConfig();

    public List<BankLoginConfig> getBankLoginSftpWaySupplement() {
        return new ArrayList<>();
    }

    public List<BankLoginConfig> getPgpConfigSupplement() {
        return new ArrayList<>();
    }

    public List<Class<? extends AbstractBizHandler>> getOverseaHandlerClasses() {
        return new ArrayList<>();
    }

    public boolean isDetailSupportMultiCurrency() {
        return false;
    }

    public boolean isNeedDeleteSftpFile() {
        return false;
    }

    public List<BankLoginConfig> getBankLoginConfigs() {
        List<BankLoginConfig> configs = new ArrayList<>();
        String[][] standard = {{"address", "SFTP地址", ""}, {"port", "SFTP端口", "22"}, {"ftp_user_name", "SFTP用户名", ""},
                {"password", "SFTP密码", ""}, {"upload_path", "SFTP上传目录", "/upload"}};
        for (String[] setting : standard) {
            configs.add(BankLoginConfigUtil.getMlBankLoginConfig(setting[0], new MultiLangEnumBridge(setting[1], setting[0], "ebg-aqap-common"), setting[2], true, true, "text"));
        }
        configs.addAll(getBankLoginSftpWaySupplement());
        configs.addAll(getPgpConfigSupplement());
        return configs;
    }
}
