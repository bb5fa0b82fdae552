// Stand-in for the host's payment: what the bank's payment file needs, and the state the bank reports.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PaymentInfo {
    private String id;
    private String accNo;
    private String accCountry;
    private String currency;
    private BigDecimal amount;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeBankName;
    private String incomeSwiftCode;
    private String explanation;
    private PayState payState;
    private String payMsg;

    public enum PayState {
        SUBMITTED, PROCESSING, SUCCESS, FAIL
    }
}
