// Stand-in for the host's store of payment states delivered by the bank's acknowledgements, kept in memory by payment ID.
package kd.ebg.aqap.proxy.oversea.repository;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.common.model.PaymentInfo;

public class OverseaPaymentRepository {
    private final Map<String, PaymentInfo> states = new ConcurrentHashMap<>();

    public void save(List<PaymentInfo> rows) {
        rows.forEach(p -> states.put(p.getId(), p));
    }

    public PaymentInfo getById(String id) {
        return states.get(id);
    }
}
