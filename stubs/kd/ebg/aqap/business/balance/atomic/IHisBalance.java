// Stand-in for the host's contract of the historical balance query.
package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IHisBalance extends IBankService {
    EBBankBalanceResponse hisBalance(BankBalanceRequest request);

    LocalDate limitDate();

    int queryDays();
}
