/*
 * Base for sentinel types that holds a null object and a NONE constant of 0.
 */
package unnamed;

public abstract class SentinelBase extends ObjectHolderBase implements SentinelType {
    public static final int NONE;

    protected SentinelBase() {
        super(null);
    }

    static {
        NONE = 0;
    }
}
