/*
 * Checks a payment batch before it is sent: the payment file needs the paying account, the
 * currency, an amount above zero, the payee account and the payee name, and for TT also the payee
 * bank's SWIFT code. The first payment that lacks one refuses the whole batch with a service
 * exception naming the payment and the field.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.payment.atomic.IPayCheck;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class ScbCheck implements IPayCheck {

    @Override
    public void check(BankPayRequest request) {
        for (PaymentInfo payment : request.getPaymentInfos()) {
            String field = null;
            if (StringUtils.isEmpty(payment.getAccNo())) {
                field = "accNo";
            } else if (StringUtils.isEmpty(payment.getCurrency())) {
                field = "currency";
            } else if (payment.getAmount() == null || payment.getAmount().signum() <= 0) {
                field = "amount";
            } else if (StringUtils.isEmpty(payment.getIncomeAccNo())) {
                field = "incomeAccNo";
            } else if (StringUtils.isEmpty(payment.getIncomeAccName())) {
                field = "incomeAccName";
            } else if ("TT".equalsIgnoreCase(request.getPayType()) && StringUtils.isEmpty(payment.getIncomeSwiftCode())) {
                field = "incomeSwiftCode";
            }
            if (field != null) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("付款[%1$s]的字段[%2$s]为空或无效，无法生成渣打银行付款文件。", "ScbCheck_0", "ebg-aqap-banks-scbsg-h2h"), payment.getId(), field));
            }
        }
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
