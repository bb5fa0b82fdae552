/*
 * Reads same-day bank report files and collects what they hold into lists that the caller passes
 * in. processFile picks the path by file name: CAMT052 or CAMT52 files are read as XML account
 * reports, and each Ntry becomes an OverseaDetail. Balance file names are read as comma-separated
 * lines, and the first line with a current balance becomes one OverseaBalance. initContext must
 * run first, because both paths read the bank version ID from the inherited context. Any exception
 * stops the current file and is only logged, so entries added before the failure stay in the
 * lists.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.handler;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.AbstractMT942Handler;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class SCBSG_H2H_CAMT052_Handler extends AbstractMT942Handler {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(SCBSG_H2H_CAMT052_Handler.class);

    /**
     * 根据文件名区分当日明细报告与余额文件，分别解析到明细或余额集合中；出错时只记录日志。
     */
    @Override
    public void processFile(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList, List<OverseaBalance> balanceInfoList) {

        // Detail names are checked first, so a name that matches both tests is read only as a
        // detail report.
        try {
            if (isTodayDetail(file.getName())) {
                processTodayDetail(file, detailInfoList, payInfoList, balanceInfoList);
            } else if (isBalance(file.getName())) {

                processTodayBalance(file, balanceInfoList);
            }

        } catch (Exception e) {
            logger.error(String.format(ResManager.loadKDString("处理报告[%1$s]出错。", "SCBSG_H2H_CAMT052_Handler_1", "ebg-aqap-banks-scbsg-h2h"), file.getName()), e);
        }

    }

    /**
     * Column positions are fixed. Index 5 is the account, 6 the currency, 7 and 8 dates, 11 the
     * available balance and 13 the current balance. A line with fewer than 14 fields throws, and
     * the catch below ends the file.
     */
    private void processTodayBalance(File file, List<OverseaBalance> balanceInfoList) {

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String str;
            while ((str = reader.readLine()) != null) {

                // All double quotes are removed before splitting, so a quoted field that contains
                // a comma would split into two.
                str = str.replaceAll("\"", "");
                // The limit of -1 keeps trailing empty fields, so the column indexes stay the same
                // even when the last columns are blank.
                String[] split = str.split(",", -1);

                String currentBalance = split[13];

                // Lines with no current balance, such as a header or blank row, are skipped rather
                // than treated as errors.
                if (StringUtils.isEmpty(currentBalance)) {
                    continue;
                }

                OverseaBalance balanceInfo = new OverseaBalance();

                String accNo = split[5];
                String ccy = split[6];

                // 文件中的账号后拼接了币种，这里将币种部分截取掉。
                if (StringUtils.isNotEmpty(accNo) && accNo.contains(ccy)) {
                    // The last match of the currency is cut off. For example, account 12345USD
                    // with currency USD gives 12345.
                    accNo = accNo.substring(0, accNo.lastIndexOf(ccy));
                }


                balanceInfo.setNumber(accNo);
                balanceInfo.setCurrency(ccy);
                balanceInfo.setCurrentBalance(new BigDecimal(currentBalance));


                String availableBalance = split[11];
                if (StringUtils.isNotEmpty(availableBalance)) {
                    balanceInfo.setAvailableBalance(new BigDecimal(availableBalance));
                }

                // The date in column 8 is used first, and column 7 only when column 8 is empty.
                // Both are read as day/month/four-digit year, and the time is set to start of day.
                String balanceDate = split[8];
                if (StringUtils.isEmpty(balanceDate)) {
                    balanceDate = split[7];
                }
                balanceInfo.setBalanceDate(LocalDate.parse(balanceDate, DateTimeFormatter.ofPattern("dd/MM/yyyy")).atStartOfDay());

                balanceInfo.setUpdateSource(file.getName());
                balanceInfo.setBankVersion(context.getBankVersionID());
                balanceInfoList.add(balanceInfo);
                // Only the first line that has a balance is used, so each balance file adds at
                // most one record.
                break;
            }


        } catch (Exception e) {
            logger.error("解析余额文件异常", e);
        }
        logger.info("从余额文件解析出余额记录笔数:{}", balanceInfoList.size());


    }


    /**
     * 明细处理的主体方法。
     *
     * @param file            报告文件
     * @param detailInfoList  海外明细集合
     * @param payInfoList     海外支付信息集合
     * @param balanceInfoList 海外余额信息集合
     */
    private void processTodayDetail(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList, List<OverseaBalance> balanceInfoList) throws Exception {

        // Reads each Rpt under BkToCstmrAcctRpt as one account and each Ntry under it as one
        // detail. Every element along the path is assumed to be present. A missing Acct, Id, Othr,
        // ValDt, BookgDt, NtryDtls, TxDtls or RmtInf throws a NullPointerException, which
        // processFile only logs.
        Element root = getRootFromFile(file, "UTF-8");

        Namespace ns = root.getNamespace();

        Element bkToCstmrAcctRpt = root.getChild("BkToCstmrAcctRpt", ns);

        List<Element> rptList = bkToCstmrAcctRpt.getChildren("Rpt", ns);

        for (Element rpt : rptList) {

            Element acct = rpt.getChild("Acct", ns);

            Element id = acct.getChild("Id", ns);

            Element othr = id.getChild("Othr", ns);

            String acntNumber = othr.getChildText("Id", ns);

            String acctCcy = acct.getChildText("Ccy", ns);

            // Cuts off the currency suffix in the same way as in the balance file, so detail and
            // balance records use the same account number.
            if (StringUtils.isNotEmpty(acntNumber) && StringUtils.isNotEmpty(acctCcy) && acntNumber.contains(acctCcy)) {
                acntNumber = acntNumber.substring(0, acntNumber.lastIndexOf(acctCcy));
            }

            List<Element> list = rpt.getChildren("Ntry", ns);

            for (Element ntry : list) {
                OverseaDetail detail = new OverseaDetail();

                Element amt = ntry.getChild("Amt", ns);

                String amtText = amt.getText();

                String ccy = amt.getAttributeValue("Ccy");

                String cdtDbtInd = ntry.getChildText("CdtDbtInd", ns);

                Element bookgDt = ntry.getChild("BookgDt", ns);

                Element valDt = ntry.getChild("ValDt", ns);

                // The transaction date is the value date, not the booking date.
                detail.setTxDate(LocalDate.parse(valDt.getChildText("Dt", ns), DateTimeFormatter.ofPattern("yyyy-MM-dd")));


                JSONObject jsonObject = new JSONObject();
                // The first 10 characters of the booking DtTm are its yyyy-MM-dd date part. A DtTm
                // shorter than that throws.
                jsonObject.put("booking_date", bookgDt.getChildText("DtTm", ns).substring(0, 10));
                jsonObject.put("value_date", valDt.getChildText("Dt", ns));
                detail.setExtBizField(jsonObject.toJSONString());

                detail.setNumber(acntNumber);

                detail.setPayBankName(context.getBankVersionID());
                detail.setPayBankVersion(context.getBankVersionID());

                detail.setDetailFileName(file.getName());

                detail.setCreatetime(LocalDateTime.now());

                detail.setCustomId(EBContext.getContext().getCustomID());

                detail.setCurrency(ccy);
                detail.setTxAmt(new BigDecimal(amtText));

                // An unknown indicator is only logged and leaves cordFlag unset. DetailImpl later
                // rejects such a row when it is queried.
                if ("DBIT".equalsIgnoreCase(cdtDbtInd)) {
                    detail.setCordFlag("DEBIT");
                } else if ("CRDT".equalsIgnoreCase(cdtDbtInd)) {
                    detail.setCordFlag("CREDIT");
                } else {
                    logger.info(String.format(ResManager.loadKDString("未能确定借贷标志[%1$s]所属的类型,无法设置金额借贷方向。", "SCBSG_H2H_CAMT052_Handler_2", "ebg-aqap-banks-scbsg-h2h"), cdtDbtInd));
                }

                Element ntryDtls = ntry.getChild("NtryDtls", ns);
                Element txDtls = ntryDtls.getChild("TxDtls", ns);

                Element rmtInf = txDtls.getChild("RmtInf", ns);

                List<Element> ustrd = rmtInf.getChildren("Ustrd", ns);
                // With no Ustrd elements, explanation is left unset.
                if (CollectionUtil.isNotEmpty(ustrd)) {
                    StringBuilder sb = new StringBuilder();
                    for (Element element : ustrd) {
                        sb.append(element.getText()).append(",");
                    }
                    // Each Ustrd text is followed by a comma, and the last comma is then dropped.
                    // For example, texts A and B give "A,B,", which becomes "A,B".
                    String explain = sb.substring(0, sb.length() - 1);
                    // The joined remark is cut to its first 500 characters.
                    if (explain.length() > 500) {
                        explain = explain.substring(0, 500);
                    }
                    detail.setExplanation(explain);
                }

                detailInfoList.add(detail);
            }
        }
    }


    @Override
    public void initContext(EBContext ebContext) {
        // Sets the inherited context that both parsing paths read for the bank version ID.
        this.context = ebContext;
    }

    /**
     * Accepts exactly the names that processFile can route, so a file that passes here always goes
     * down one of its two paths.
     */
    @Override
    public boolean isNeedToProcessFile(String fileName) {

        // 明细
        // 余额
        return isTodayDetail(fileName) || isBalance(fileName);

    }

    private boolean isBalance(String fileName) {
        // A .txn name counts only when it also contains REPORTSCUST. The AERQ pattern must include
        // the .csv extension.
        return fileName.contains("H2H-MEC-ACBQ") || fileName.contains("H2H-501-AERQ.csv") || (fileName.contains("REPORTSCUST") && fileName.contains(".txn"));
    }

    private boolean isTodayDetail(String fileName) {
        return fileName.contains("CAMT052") || fileName.contains("CAMT52");
    }
}
