// Stand-in for the host's stored balance, read from a bank file.
package kd.ebg.aqap.proxy.oversea.entity;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class OverseaBalance {
    private String number;
    private String currency;
    private String customId;
    private String bankVersion;
    private BigDecimal currentBalance;
    private BigDecimal availableBalance;
    private LocalDateTime balanceDate;
    private String updateSource;
}
