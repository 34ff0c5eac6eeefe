/*
 * Exposes two process-wide atomic references, both empty at class load, for other code to set and
 * read.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceHolder {

    public static final AtomicReference primaryRef = new AtomicReference();
    public static final AtomicReference secondaryRef = new AtomicReference();

    static {
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
    }
}
