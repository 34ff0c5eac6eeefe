/*
 * Each instance holds a one-shot initialized flag and an atomic counter, and all instances share a
 * CounterDefaults built with argument 2.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CounterState {
    public static final CounterDefaults DEFAULT_COUNTER = new CounterDefaults(2);
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final AtomicInteger counter = new AtomicInteger();
}
