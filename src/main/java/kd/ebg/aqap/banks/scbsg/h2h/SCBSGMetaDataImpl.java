/*
 * Registers this bank's SFTP connector with the framework by setting its charset, names and
 * version ID, adding login settings that choose the SFTP client and turn on PGP file encryption,
 * and listing the service and handler classes to use. The string keys declared here are the same
 * keys the balance code reads back through RequestContextUtils.getBankParameterValue:
 * sftp_is_use_sshd, is_need_pgp, bank_pgp_public_key, custom_pgp_private_key and
 * custom_pgp_private_key_ciper. Renaming one side without the other breaks that lookup. Every
 * method builds and returns fresh values and keeps no state.
 */
package kd.ebg.aqap.banks.scbsg.h2h;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.scbsg.h2h.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.scbsg.h2h.services.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.scbsg.h2h.services.detail.DetailImpl;
import kd.ebg.aqap.banks.scbsg.h2h.services.handler.SCBSG_H2H_CAMT052_Handler;
import kd.ebg.aqap.banks.scbsg.h2h.services.handler.SCBSG_H2H_CAMT053_Handler;
import kd.ebg.aqap.banks.scbsg.h2h.services.handler.SCBSG_H2H_PAY_ACK_Handler;
import kd.ebg.aqap.banks.scbsg.h2h.services.payment.ScbCheck;
import kd.ebg.aqap.banks.scbsg.h2h.services.payment.ach.PayImpl;
import kd.ebg.aqap.banks.scbsg.h2h.services.payment.querypay.QueryPayImpl;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.SFTPMetaDataTemplate;
import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class SCBSGMetaDataImpl extends SFTPMetaDataTemplate implements BankMetaDataCollector {

    @Override
    public void baseConfigInit() {
        setCharSet("UTF-8");

    }

    @Override
    public void metaDataInit() {

        setBankName(ResManager.loadKDString("渣打银行", "SCBSGMetaDataImpl_0", "ebg-aqap-banks-scbsg-h2h"));
        // BalPacker only adds a currency prefix to account numbers when the version ID equals
        // SCBLK_SFTP, so for a request running under this ID that step is skipped.
        setBankVersionID("SCBSG_SFTP");

        setBankShortName("SCBSG");
        // The version name and the description load the same resource key, SCBSGMetaDataImpl_1, so
        // both always show the same text.
        setBankVersionName(ResManager.loadKDString("渣打银行（新加坡）SFTP直联版", "SCBSGMetaDataImpl_1", "ebg-aqap-banks-scbsg-h2h"));
        setDescription(ResManager.loadKDString("渣打银行（新加坡）SFTP直联版", "SCBSGMetaDataImpl_1", "ebg-aqap-banks-scbsg-h2h"));
        // An empty list, so no key names are declared for this version.
        setKeyNames(Lists.newArrayList());

    }

    @Override
    public List<BankLoginConfig> getBankLoginSftpWaySupplement() {

        // Adds one login setting, sftp_is_use_sshd, stored as "false" or "true" with "false" as
        // the default; the two display labels pair with the two stored values by position.
        // BalPacker uploads through SSHDSftpUtil only when the value equals "true" ignoring case,
        // and through OverseaSFTPUtils otherwise.
        return Lists.newArrayList(BankLoginConfigUtil.getMlBankLoginConfig("sftp_is_use_sshd", new MultiLangEnumBridge("银行是否启用新版ssh连接加密算法","SCBSGMetaDataImpl_11","ebg-aqap-banks-scbsg-h2h"), Lists.newArrayList(new MultiLangEnumBridge("银行是否启用新版ssh连接加密算法","SCBSGMetaDataImpl_11","ebg-aqap-banks-scbsg-h2h"),
                new MultiLangEnumBridge("1)否，银行未启用新版ssh连接加密算法，银企采用jsch三方包连接银行sftp，默认方式。","SCBSGMetaDataImpl_12","ebg-aqap-banks-scbsg-h2h"),
                new MultiLangEnumBridge("2)是，银行启用新版ssh连接加密算法，银企采用mina-sshd三方包连接银行sftp，需要苍穹平台版本在7.0.3及之后才支持。","SCBSGMetaDataImpl_13","ebg-aqap-banks-scbsg-h2h")),
                Lists.newArrayList(new MultiLangEnumBridge("否","SCBSGMetaDataImpl_3","ebg-aqap-banks-scbsg-h2h"),new MultiLangEnumBridge("是","SCBSGMetaDataImpl_4","ebg-aqap-banks-scbsg-h2h")),
                Lists.newArrayList("false", "true"), "false", false,false));
    }

    @Override
    public List<BankLoginConfig> getPgpConfigSupplement() {
        // is_need_pgp defaults to "true", so a new connection goes down the encryption path, and
        // needs the three key settings below, unless it is switched to "false". BalPacker encrypts
        // only when the value is "true" ignoring case.
        BankLoginConfig is_need_pgp = BankLoginConfigUtil.getMlBankLoginConfig("is_need_pgp", new MultiLangEnumBridge("文件是否需要进行PGP加解密","SCBSGMetaDataImpl_2","ebg-aqap-banks-scbsg-h2h"), new MultiLangEnumBridge("文件是否需要进行PGP加解密","SCBSGMetaDataImpl_2","ebg-aqap-banks-scbsg-h2h"), Lists.newArrayList(new MultiLangEnumBridge("否","SCBSGMetaDataImpl_3","ebg-aqap-banks-scbsg-h2h"),new MultiLangEnumBridge("是","SCBSGMetaDataImpl_4","ebg-aqap-banks-scbsg-h2h")),
                Lists.newArrayList("false", "true"), "true", false, false, false);

        // An uploaded file setting; encryBalanceFile reads it through
        // GetKeyStoreHelper.getPgpPublicKey under this exact name and encrypts the request file
        // for it.
        BankLoginConfig bank_pgp_public_key = BankLoginConfigUtil.getMlBankLoginConfig("bank_pgp_public_key", new MultiLangEnumBridge("银行PGP公钥","SCBSGMetaDataImpl_5","ebg-aqap-banks-scbsg-h2h"), "", false, true, "upload");
        bank_pgp_public_key.setDesc(new MultiLangEnumBridge("渣打银行PGP公钥，需要使用pgp时上传，由银行提供。","SCBSGMetaDataImpl_6","ebg-aqap-banks-scbsg-h2h"));

        // The customer private key, read by GetKeyStoreHelper.getPgpPrivateKey under this name and
        // used to sign the request file.
        BankLoginConfig custom_pgp_private_key = BankLoginConfigUtil.getMlBankLoginConfig("custom_pgp_private_key", new MultiLangEnumBridge("客户PGP私钥","SCBSGMetaDataImpl_7","ebg-aqap-banks-scbsg-h2h"), "", false, true, "upload");
        custom_pgp_private_key.setDesc(new MultiLangEnumBridge("客户PGP私钥，需要使用PGP时上传","SCBSGMetaDataImpl_8","ebg-aqap-banks-scbsg-h2h"));

        // A password-type setting; its value is turned into a char array in encryBalanceFile to
        // unlock the private key above.
        BankLoginConfig custom_pgp_private_key_ciper = BankLoginConfigUtil.getMlBankLoginConfig("custom_pgp_private_key_ciper", new MultiLangEnumBridge("客户PGP私钥密码","SCBSGMetaDataImpl_9","ebg-aqap-banks-scbsg-h2h"), "", false, true, "password");
        custom_pgp_private_key_ciper.setDesc(new MultiLangEnumBridge("客户PGP私钥密码，需要使用PGP时配置。","SCBSGMetaDataImpl_10","ebg-aqap-banks-scbsg-h2h"));

        // All four settings are returned together, but the three key settings are only read when
        // is_need_pgp is "true".
        return Lists.newArrayList(is_need_pgp,bank_pgp_public_key,custom_pgp_private_key,custom_pgp_private_key_ciper);
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The payment classes in the tt, bt, lbt and ibft packages share the simple name PayImpl
        // with the imported ach one, so they are written fully qualified to keep the classes
        // apart.
        return Lists.newArrayList(
                BalanceImpl.class,
                DetailImpl.class,
                PayImpl.class,
                kd.ebg.aqap.banks.scbsg.h2h.services.payment.tt.PayImpl.class,
                QueryPayImpl.class,
                kd.ebg.aqap.banks.scbsg.h2h.services.payment.bt.PayImpl.class,
                kd.ebg.aqap.banks.scbsg.h2h.services.payment.lbt.PayImpl.class,
                kd.ebg.aqap.banks.scbsg.h2h.services.payment.ibft.PayImpl.class,
                ScbCheck.class,
                HisBalanceImpl.class);
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new BankBusinessConfig instance is returned on every call.
        return new BankBusinessConfig();
    }

    @Override
    public boolean isDetailSupportMultiCurrency(){
        return true;
    }

    @Override
    public List<Class<? extends AbstractBizHandler>> getOverseaHandlerClasses(){
        // The three inbound handler classes are returned in a new list each time, so callers may
        // change it without affecting later calls.
        return Lists.newArrayList(
        		SCBSG_H2H_CAMT052_Handler.class,
        		SCBSG_H2H_CAMT053_Handler.class,
        		SCBSG_H2H_PAY_ACK_Handler.class);
    }

    /**
     * @return 是否删除SFTP中处理完成的文件
     */
    @Override
    public boolean isNeedDeleteSftpFile() {
        return true;
    }
}
