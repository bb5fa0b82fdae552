/*
 * Answers the payment state query from the states that SCBSG_H2H_PAY_ACK_Handler read from the
 * bank's acknowledgements, as the host stored them. A payment with no acknowledgement yet stays
 * submitted.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.payment.querypay;

import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.repository.OverseaPaymentRepository;

public class QueryPayImpl implements IQueryPay {

    @Override
    public EBBankPayResponse queryPay(BankPayRequest request) {
        // The repository bean is fetched once and reused for the whole batch.
        OverseaPaymentRepository overseaPaymentRepository = SpringContextUtil.getBean(OverseaPaymentRepository.class);
        for (PaymentInfo payment : request.getPaymentInfos()) {
            // The lookup key is the payment ID, which the acknowledgement handler stored from
            // OrgnlEndToEndId.
            PaymentInfo ack = overseaPaymentRepository.getById(payment.getId());
            if (ack == null) {
                // With no stored acknowledgement, the state is set to SUBMITTED, replacing
                // whatever state the request carried.
                payment.setPayState(PaymentInfo.PayState.SUBMITTED);
            } else {
                payment.setPayState(ack.getPayState());
                // The message is non-null only for a rejection that had StsRsnInf, and otherwise
                // it stays null.
                payment.setPayMsg(ack.getPayMsg());
            }
        }
        // The same PaymentInfo objects from the request are returned, updated in place.
        return new EBBankPayResponse(request.getPaymentInfos());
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
