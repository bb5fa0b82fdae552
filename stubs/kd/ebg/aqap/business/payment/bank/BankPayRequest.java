// Stand-in for the host's payment request: a batch of payments of one type.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BankPayRequest {
    private String payType;
    private List<PaymentInfo> paymentInfos;
}
