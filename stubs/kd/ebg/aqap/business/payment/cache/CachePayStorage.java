// Stand-in for the host's submit lock: the first check of a key takes the lock and answers false, later ones answer true.
package kd.ebg.aqap.business.payment.cache;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CachePayStorage {
    private static final Set<String> LOCKED = ConcurrentHashMap.newKeySet();

    public static boolean checkSubmitLock(String key) {
        return !LOCKED.add(key);
    }
}
