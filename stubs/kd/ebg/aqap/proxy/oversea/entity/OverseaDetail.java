// Stand-in for the host's stored detail row, read from a bank file.
package kd.ebg.aqap.proxy.oversea.entity;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class OverseaDetail {
    private String number;
    private String currency;
    private String customId;
    private String payBankName;
    private String payBankVersion;
    private LocalDate txDate;
    private BigDecimal txAmt;
    private String cordFlag;
    private BigDecimal balance;
    private String benefitAccNo;
    private String benefitAccName;
    private String benefitBankName;
    private String extBizField;
    private String explanation;
    private String detailFileName;
    private LocalDateTime createtime;
}
