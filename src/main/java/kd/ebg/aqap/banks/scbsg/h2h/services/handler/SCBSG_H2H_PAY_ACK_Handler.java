/*
 * Reads the bank's payment status reports (ISO 20022 pain.002) into payment states. Each
 * TxInfAndSts under CstmrPmtStsRpt/OrgnlPmtInfAndSts becomes one PaymentInfo with the payment's ID
 * from OrgnlEndToEndId: ACSC is success, RJCT a failure with the StsRsnInf/AddtlInf text as its
 * message, and any other status still in process. As in the CAMT handlers, an exception ends the
 * file and is only logged.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.handler;

import java.io.File;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.AbstractMT942Handler;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class SCBSG_H2H_PAY_ACK_Handler extends AbstractMT942Handler {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(SCBSG_H2H_PAY_ACK_Handler.class);

    /**
     * 解析付款状态报告到付款信息集合中；出错时只记录日志。
     */
    @Override
    public void processFile(File file, List<OverseaDetail> detailInfoList, List<PaymentInfo> payInfoList, List<OverseaBalance> balanceInfoList) {
        try {
            Element root = getRootFromFile(file, "UTF-8");
            Namespace ns = root.getNamespace();
            Element report = root.getChild("CstmrPmtStsRpt", ns);
            for (Element pmtInf : report.getChildren("OrgnlPmtInfAndSts", ns)) {
                for (Element txInf : pmtInf.getChildren("TxInfAndSts", ns)) {
                    PaymentInfo payment = new PaymentInfo();
                    payment.setId(txInf.getChildText("OrgnlEndToEndId", ns));
                    String txSts = txInf.getChildText("TxSts", ns);
                    if ("ACSC".equalsIgnoreCase(txSts)) {
                        payment.setPayState(PaymentInfo.PayState.SUCCESS);
                    } else if ("RJCT".equalsIgnoreCase(txSts)) {
                        payment.setPayState(PaymentInfo.PayState.FAIL);
                        Element stsRsnInf = txInf.getChild("StsRsnInf", ns);
                        if (stsRsnInf != null) {
                            payment.setPayMsg(stsRsnInf.getChildText("AddtlInf", ns));
                        }
                    } else {
                        payment.setPayState(PaymentInfo.PayState.PROCESSING);
                    }
                    payInfoList.add(payment);
                }
            }
        } catch (Exception e) {
            logger.error(String.format(ResManager.loadKDString("处理报告[%1$s]出错。", "SCBSG_H2H_CAMT052_Handler_1", "ebg-aqap-banks-scbsg-h2h"), file.getName()), e);
        }
    }

    @Override
    public void initContext(EBContext ebContext) {
        this.context = ebContext;
    }

    @Override
    public boolean isNeedToProcessFile(String fileName) {
        // 付款状态报告
        return fileName.contains("PAIN002") || fileName.contains("ACK");
    }
}
