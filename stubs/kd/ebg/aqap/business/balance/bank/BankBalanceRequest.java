// Stand-in for the host's balance request: account, currency and day.
package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;

import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Data;

@Data
public class BankBalanceRequest {
    private BankAcnt acnt;
    private String bankCurrency;
    private LocalDate endDate;
}
