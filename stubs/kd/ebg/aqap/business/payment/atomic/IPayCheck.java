// Stand-in for the host's contract of the check run on a payment batch before it is sent; a refusal is a service exception.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPayCheck extends IBankService {
    void check(BankPayRequest request);
}
