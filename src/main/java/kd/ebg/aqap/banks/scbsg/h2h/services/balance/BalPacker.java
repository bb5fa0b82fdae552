/*
 * Answers a balance query by dropping a request file on the bank's SFTP server and then reading a
 * balance record for the account, currency and end date from OverseaBalanceRepository. queryBal
 * builds a per-day key and, when CachePayStorage.checkSubmitLock reports no lock, calls
 * uploadQueryBalanceFile. That method writes one comma-separated request line, PGP-encrypts and
 * signs it through encryBalanceFile when configured, and uploads it with the client chosen by
 * sftp_is_use_sshd. Every failure in building or uploading the file is logged and swallowed, so
 * queryBal always goes on to the repository lookup. Nothing in this class writes to the
 * repository.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.balance;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.scbsg.h2h.services.utils.SCB_H2H_Utils;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.payment.cache.CachePayStorage;
import kd.ebg.aqap.common.utils.ISOCountryUtils;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.repository.OverseaBalanceRepository;
import kd.ebg.aqap.proxy.oversea.utils.FileContentWriterUtil;
import kd.ebg.aqap.proxy.oversea.utils.GetKeyStoreHelper;
import kd.ebg.aqap.proxy.oversea.utils.OverseaFileStorageUtil;
import kd.ebg.aqap.proxy.oversea.utils.OverseaSFTPUtils;
import kd.ebg.aqap.proxy.oversea.utils.PgpHelper;
import kd.ebg.aqap.proxy.oversea.utils.SSHDSftpUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.CountryISOCode;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.file.FileCommonUtils;
import kd.sdk.ebg.trd.proxy.pgp.SDKPrivateKey;
import kd.sdk.ebg.trd.proxy.pgp.SDKPublicKey;
import kd.sdk.ebg.trd.proxy.pgp.SDKSecretKey;

import org.apache.commons.io.IOUtils;

public class BalPacker
{
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BalPacker.class);

    /**
     * Returns a response with exactly one BalanceInfo taken from the stored record. It throws a
     * service exception when no record matches, even if a request file was just uploaded.
     */
    public static EBBankBalanceResponse queryBal(BankBalanceRequest request) {
        EBContext context = EBContext.getContext();
        BankAcnt acnt = request.getAcnt();
        String accNo = acnt.getAccNo();
        // Kept so the account can be restored after the upload, and so the BankAcnt returned in
        // the response carries the number without a currency prefix.
        String originalAccNo = accNo;
        String bankVersionID = context.getBankVersionID();

        // A prefix is added only when the version is SCBLK_SFTP and bankCurrencyMap has an entry
        // for the currency. For example, a map value P for USD turns account 123 into P123. The
        // prefixed number is also written into acnt, because uploadQueryBalanceFile reads the
        // number from that same object.
        if ("SCBLK_SFTP".equalsIgnoreCase(bankVersionID)
                        && SCB_H2H_Utils.bankCurrencyMap.containsKey(request.getBankCurrency())) {
            // 按币别给账号加前缀
            accNo = SCB_H2H_Utils.bankCurrencyMap.get(request.getBankCurrency()) + accNo;
            acnt.setAccNo(accNo);
        }

        // The key joins the currency, the possibly prefixed number and the end date as yyyyMMdd,
        // for example scb_balance_USD_P123_ followed by eight date digits. Repeated queries for
        // the same account, currency and day therefore share one key.
        String key = "scb_balance_" + request.getBankCurrency() + "_" + accNo + "_" + request.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        if (!CachePayStorage.checkSubmitLock(key)) {
            // 若没有则先上传请求文件
            uploadQueryBalanceFile(request);
        }
        // The original number is put back only after the upload. Restoring it earlier would send
        // the request without the prefix.
        acnt.setAccNo(originalAccNo);
        OverseaBalanceRepository overseaBalanceRepository = SpringContextUtil.getBean(OverseaBalanceRepository.class);
        // The lookup uses the prefixed accNo, not the restored one, together with the customer ID,
        // version ID, currency and end date, so it only finds records stored under that prefixed
        // form.
        OverseaBalance balance = overseaBalanceRepository.getBalanceByDate(accNo,context.getCustomID(),context.getBankVersionID(),request.getBankCurrency(),request.getEndDate());
        if (balance == null) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("渣打银行余额记录不存在，请先确认银行是否推送了对应的文件数据。", "BalanceImpl_0", "ebg-aqap-banks-scbsg-h2h"));
        }

        BalanceInfo balanceInfo = new BalanceInfo();
        balanceInfo.setCurrentBalance(balance.getCurrentBalance());
        balanceInfo.setBankCurrency(request.getBankCurrency());
        balanceInfo.setAvailableBalance(balance.getAvailableBalance());
        balanceInfo.setBankAcnt(acnt);
        // The balance time comes from the stored record's date, not from the request.
        balanceInfo.setBalanceDateTime(balance.getBalanceDate());

        return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
    }

    /**
     * Writes the line reqId,country,account,currency,date,date,N and uploads it. The method
     * returns early without uploading when the country cannot be resolved or when writing or
     * encrypting fails, and it never throws back to queryBal.
     */
    private static void uploadQueryBalanceFile(BankBalanceRequest request) {
        // 创建文件内容
        StringBuilder sb = new StringBuilder();
        // 提交编号
        String reqId = Sequence.gen8Sequence();
        sb.append(reqId)
                .append(",");
        BankAcnt acnt = request.getAcnt();
        String country = acnt.getCountry();
        // The country is looked up by name first and then with getCountryInfo. If both return
        // null, nothing is written and queryBal goes straight to the repository.
        CountryISOCode countryISOCode = ISOCountryUtils.getInstance().getCountryInfoByName(country);
        if (countryISOCode == null) {
            countryISOCode = ISOCountryUtils.getInstance().getCountryInfo(country);
            if (countryISOCode == null) {
                logger.info("根据账户的country:" + country + "未找到对应国家代码");
                return;
            }
        }
        // 国家
        sb.append(countryISOCode.geteChart2())
                .append(",");
        // 卡号
        sb.append(acnt.getAccNo())
                .append(",");
        // 币别
        sb.append(request.getBankCurrency())
                .append(",");
        // 起始日期
        sb.append(request.getEndDate().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
                .append(",");
        // 结束日期
        sb.append(request.getEndDate().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
                .append(",");
        sb.append("N");
        String filePath;
        try {
            filePath = writeRequestFile(sb.toString(), ".H2H-501-AERQ");
        } catch (Exception ex) {
            logger.error("余额请求文件生成异常", ex);
            return;
        }

        // The upload has its own try block and catches Throwable, so even errors raised by the
        // SFTP client are logged here and never reach queryBal.
        try {
            uploadRequestFile(filePath);
        } catch (Throwable ex) {
            logger.error("上传余额请求文件异常", ex);
        }
    }

    /**
     * Writes a request file, PGP-signed and encrypted when is_need_pgp is "true", and returns its
     * path. The balance request and the payment files share it, each with its own name suffix.
     */
    public static String writeRequestFile(String content, String suffix) throws Exception {
        // encryBalanceFile writes into this same directory, so filePath names the encrypted file
        // when PGP is on and the plain file otherwise.
        String originalFilePath = OverseaFileStorageUtil.getOverseaIgnoreFilePath(EBContext.getContext().getBankVersionID());
        // 文件名前缀为FTP用户名
        String prefix = RequestContextUtils.getBankParameterValue("ftp_user_name");
        // The name is built from ftp_user_name, a dot, the current time to the second, an
        // underscore, a fresh sequence separate from reqId, and the suffix, .H2H-501-AERQ for a
        // balance request.
        String filename = prefix + "." + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + "_" +
                Sequence.gen8Sequence() + suffix;
        String filePath = originalFilePath + File.separator + filename;
        logger.info("渣打请求文件名:" + filename);
        String needPgp = RequestContextUtils.getBankParameterValue("is_need_pgp");
        // Only "true", in any letter case, chooses encryption; null or any other value writes
        // plain text.
        if ("true".equalsIgnoreCase(needPgp)) {
            // PGP加密
            encryBalanceFile(content, filename);
        } else {
            // 写文件
            try (FileOutputStream fileOutputStream = new FileOutputStream(FileCommonUtils.checkPath(filePath))) {
                try (OutputStreamWriter out = new OutputStreamWriter(fileOutputStream, RequestContextUtils.getCharset())) {
                    out.write(content);
                    out.flush();
                }
            }
        }
        return filePath;
    }

    /**
     * Uploads a request file with the SFTP client that sftp_is_use_sshd chooses.
     */
    public static void uploadRequestFile(String filePath) throws Exception {
        // sshd 判断
        String isUseSSHD = RequestContextUtils.getBankParameterValue("sftp_is_use_sshd");
        logger.info("开始上传请求文件：" + filePath);
        if ("true".equalsIgnoreCase(isUseSSHD)) {
            SSHDSftpUtil.getInstance().upload(filePath);
        } else {
            OverseaSFTPUtils.getInstance().upload(filePath);
        }
    }

    /**
     * Loads the bank public key and the customer private key under the names declared in the
     * metadata, and unlocks the private key with the configured password. It then writes the plain
     * content to origin_ plus the file name and encrypts and signs that copy into the bare file
     * name in the same directory. Each exception propagates through writeRequestFile to its
     * caller, which then uploads nothing.
     */
    private static void encryBalanceFile(String content, String filename) throws Exception {
        String pgpPublicKey = GetKeyStoreHelper.getPgpPublicKey("bank_pgp_public_key");
        // 导入客户私钥
        String pgpPrivateKey = GetKeyStoreHelper.getPgpPrivateKey("custom_pgp_private_key");
        // 导入客户私钥密码
        char[] password = RequestContextUtils.getBankParameterValue("custom_pgp_private_key_ciper").toCharArray();

        PgpHelper pgp = PgpHelper.getInstance();
        // 自定义私钥对象
        SDKSecretKey secretKey = pgp.readSecretKey(IOUtils.toInputStream(pgpPrivateKey, RequestContextUtils.getCharset()));
        // 自定义私钥对象
        SDKPrivateKey prKey = pgp.findSecretKey(secretKey, password);
        // 公钥
        SDKPublicKey puKey = pgp.readPublicKey(IOUtils.toInputStream(pgpPublicKey, RequestContextUtils.getCharset()));
        EBContext context = EBContext.getContext();
        String dir = OverseaFileStorageUtil.getOverseaIgnoreFilePath(context.getBankVersionID());
        File file = FileCommonUtils.getFileByPath(dir);
        // The directory tree is created when missing, before either file is written into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        String originPath = dir + File.separator + "origin_" + filename;
        File originFile = FileCommonUtils.getFileByPath(originPath);
        if (!originFile.exists()) {
            boolean newFile = originFile.createNewFile();
            logger.info("createNewFile:{}", newFile);
        }
        String filePath = dir + File.separator + filename;
        logger.info("开始生成原始余额查询请求文件：" + originPath);
        // This copy is always written as UTF-8, whatever charset the connection is configured
        // with, unlike the non-PGP path.
        FileContentWriterUtil.writeUTF8FileContent(originPath, content);
        logger.info("生成原始余额查询请求文件成功。");
        logger.info("开始加密原始余额查询请求文件：" + filePath);
        try (FileOutputStream fileOutputStream = new FileOutputStream(FileCommonUtils.getFileByPath(filePath))) {
            try (FileInputStream fileInputStream = new FileInputStream(FileCommonUtils.getFileByPath(originPath))) {
                // The request is encrypted for the bank's public key and signed with the customer
                // private key; both streams are closed by the enclosing try blocks.
                pgp.encryptAndSign(fileOutputStream, fileInputStream, puKey, prKey);
            }
        }
        logger.info("生成加密余额查询请求文件成功。");
    }
}
