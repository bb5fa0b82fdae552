// Stand-in for the host's decimal helpers.
package kd.ebg.aqap.common.utils;

import java.math.BigDecimal;

public class BigDecimalHelper {
    public static final BigDecimal ZERO = BigDecimal.ZERO;
}
