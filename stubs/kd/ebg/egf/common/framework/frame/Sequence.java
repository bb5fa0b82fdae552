// Stand-in for the host's sequence generator: eight digits, counting up from the start time.
package kd.ebg.egf.common.framework.frame;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    public static String gen8Sequence() {
        return String.format("%08d", NEXT.incrementAndGet() % 100_000_000L);
    }
}
