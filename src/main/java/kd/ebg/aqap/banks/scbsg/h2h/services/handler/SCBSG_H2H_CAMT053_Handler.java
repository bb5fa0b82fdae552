/*
 * Reads historical statement files (CAMT053 or CAMT53) into OverseaDetail records. The parsing is
 * the same as the CAMT052 report handler's, except the root path is BkToCstmrStmt and Stmt instead
 * of BkToCstmrAcctRpt and Rpt. Each Ntry becomes one detail, with the value date as its date,
 * booking and value dates stored as JSON, a CREDIT or DEBIT flag, and joined remarks. initContext
 * must run before processFile, because the bank version ID comes from the inherited context.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.handler;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.AbstractMT940Handler;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class SCBSG_H2H_CAMT053_Handler extends AbstractMT940Handler {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(SCBSG_H2H_CAMT053_Handler.class);

    /**
     * 解析历史明细报告到明细集合中；出错时只记录日志。
     */
    @Override
    public void processFile(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList, List<OverseaBalance> balanceInfoList) {


        // Any exception ends the file and is only logged. Details already added to detailInfoList
        // before the failure stay there.
        try {
            processHisDetail(file, detailInfoList, payInfoList, balanceInfoList);
        } catch (Exception e) {
            logger.error(String.format(ResManager.loadKDString("处理报告[%1$s]出错。", "SCBSG_H2H_CAMT052_Handler_1", "ebg-aqap-banks-scbsg-h2h"), file.getName()), e);
        }

    }

    /**
     * 明细处理的主体方法。
     *
     * @param file            报告文件
     * @param detailInfoList  海外明细集合
     * @param payInfoList     海外支付信息集合
     * @param balanceInfoList 海外余额信息集合
     */
    private void processHisDetail(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList, List<OverseaBalance> balanceInfoList) throws Exception {

        // Each Stmt is one account. An element missing anywhere along the Acct, Id, Othr or Ntry
        // child path throws a NullPointerException, which processFile catches.
        Element root = getRootFromFile(file, "UTF-8");

        Namespace ns = root.getNamespace();

        Element bkToCstmrStmt = root.getChild("BkToCstmrStmt", ns);

        List<Element> stmtList = bkToCstmrStmt.getChildren("Stmt", ns);

        for (Element stmt : stmtList) {

            Element acct = stmt.getChild("Acct", ns);

            Element id = acct.getChild("Id", ns);

            Element othr = id.getChild("Othr", ns);

            String acntNumber = othr.getChildText("Id", ns);

            String acctCcy = acct.getChildText("Ccy", ns);

            // Cuts off the last match of the currency code. For example, 12345USD with currency
            // USD gives 12345, the same form the 052 handler stores.
            if (StringUtils.isNotEmpty(acntNumber) && StringUtils.isNotEmpty(acctCcy) && acntNumber.contains(acctCcy)) {
                acntNumber = acntNumber.substring(0, acntNumber.lastIndexOf(acctCcy));
            }

            List<Element> list = stmt.getChildren("Ntry", ns);

            for (Element ntry : list) {
                OverseaDetail detail = new OverseaDetail();

                Element amt = ntry.getChild("Amt", ns);

                String amtText = amt.getText();

                String ccy = amt.getAttributeValue("Ccy");

                String cdtDbtInd = ntry.getChildText("CdtDbtInd", ns);

                Element bookgDt = ntry.getChild("BookgDt", ns);

                Element valDt = ntry.getChild("ValDt", ns);

                // The value date must be in yyyy-MM-dd form, or parse throws and the rest of the
                // file is skipped.
                detail.setTxDate(LocalDate.parse(valDt.getChildText("Dt", ns), DateTimeFormatter.ofPattern("yyyy-MM-dd")));


                JSONObject jsonObject = new JSONObject();
                // substring(0, 10) keeps only the date part of the booking DtTm and throws if the
                // text is shorter.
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

                // A DBIT or CRDT indicator, in any case, maps to DEBIT or CREDIT. Anything else is
                // only logged, leaving a null flag that DetailImpl rejects when it is queried.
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
                if (CollectionUtil.isNotEmpty(ustrd)) {
                    StringBuilder sb = new StringBuilder();
                    for (Element element : ustrd) {
                        sb.append(element.getText()).append(",");
                    }
                    // The trailing comma is dropped. For example, remarks X and Y become "X,Y",
                    // which is then cut to 500 characters.
                    String explain = sb.substring(0, sb.length() - 1);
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
        // Must be called before processFile, because each detail reads the bank version ID from
        // this context.
        this.context = ebContext;
    }

    /**
     * Only statement file names are accepted. The 052 handler takes report and balance files.
     */
    @Override
    public boolean isNeedToProcessFile(String fileName) {
        // 历史明细
        return fileName.contains("CAMT053") || fileName.contains("CAMT53");

    }
}
