/*
 * Hands out one ReentrantLock per string key, so every NamedLock built with the same key shares
 * the same lock; this class never removes entries from the map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLock {
    public static final MonitorObject mapLock = new MonitorObject(10);
    // One shared lock per key.
    public static final LinkedHashMap<String, ReentrantLock> locks = new LinkedHashMap();

    public final ReentrantLock lock;
    public final Value tracer;

    public NamedLock(String key, boolean trace) {
        ReentrantLock reentrantLock;
        // LinkedHashMap is not thread-safe, so lookup and insert happen together under mapLock.
        synchronized(mapLock) {
            reentrantLock = locks.get(key);
            if (reentrantLock == null) {
                reentrantLock = new ReentrantLock();
                locks.put(key, reentrantLock);
            }
        }

        lock = reentrantLock;
        tracer = trace ? new Value(key) : null;
    }

}
