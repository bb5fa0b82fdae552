// Stand-in for the host's payment response: the payments with their states.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class EBBankPayResponse {
    private List<PaymentInfo> paymentInfos;
}
