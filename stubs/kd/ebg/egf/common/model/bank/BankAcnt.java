// Stand-in for the host's bank account.
package kd.ebg.egf.common.model.bank;

import lombok.Data;

@Data
public class BankAcnt {
    private String accNo;
    private String accName;
    private String bankName;
    private String country;
}
