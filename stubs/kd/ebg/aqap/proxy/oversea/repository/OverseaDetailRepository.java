// Stand-in for the host's store of detail rows, kept in memory in stored order.
package kd.ebg.aqap.proxy.oversea.repository;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;

public class OverseaDetailRepository {
    private final List<OverseaDetail> details = new CopyOnWriteArrayList<>();

    public void save(List<OverseaDetail> rows) {
        details.addAll(rows);
    }

    public List<OverseaDetail> queryDetail(String customID, LocalDate start, LocalDate end, String accNo, String currency) {
        return details.stream()
                .filter(d -> Objects.equals(customID, d.getCustomId()) && Objects.equals(accNo, d.getNumber()) && Objects.equals(currency, d.getCurrency())
                        && !d.getTxDate().isBefore(start) && !d.getTxDate().isAfter(end))
                .collect(Collectors.toList());
    }
}
