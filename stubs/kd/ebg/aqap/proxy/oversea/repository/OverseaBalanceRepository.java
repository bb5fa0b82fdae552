// Stand-in for the host's store of balances, kept in memory; a later record of the same day wins.
package kd.ebg.aqap.proxy.oversea.repository;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;

public class OverseaBalanceRepository {
    private final List<OverseaBalance> balances = new CopyOnWriteArrayList<>();

    public void save(List<OverseaBalance> rows) {
        balances.addAll(rows);
    }

    public OverseaBalance getBalanceByDate(String accNo, String customID, String version, String currency, LocalDate date) {
        OverseaBalance found = null;
        for (OverseaBalance b : balances) {
            if (Objects.equals(accNo, b.getNumber()) && Objects.equals(customID, b.getCustomId()) && Objects.equals(version, b.getBankVersion())
                    && Objects.equals(currency, b.getCurrency()) && date.equals(b.getBalanceDate().toLocalDate())) {
                found = b;
            }
        }
        return found;
    }
}
