/*
 * Static shared state made of a volatile StateHolder that starts null, a lock object and an atomic
 * counter, all created when the class loads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SharedState {
    public static volatile StateHolder sharedInstance;
    public static final Object lock = new Object();
    public static final AtomicInteger counter;

    static {
        new AtomicReference<>();
        counter = new AtomicInteger();
    }
}
