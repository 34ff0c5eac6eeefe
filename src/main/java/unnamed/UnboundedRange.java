/*
 * A span with fixed start and end that reports constant values: rate -2147483647, limit end -1,
 * and 0 at every position.
 */
package unnamed;

public final class UnboundedRange extends FixedSpan implements RangeInfo {
    @Override
    public final int getRate() {
        return -2147483647;
    }

    @Override
    public final long getLimitEnd() {
        return -1L;
    }

    @Override
    public final long valueAt(long position) {
        return 0L;
    }

    public UnboundedRange(long start, long end) {
        super(start, end);
    }
}
