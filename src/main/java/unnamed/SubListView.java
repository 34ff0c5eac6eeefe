/*
 * Shows the indices from from (inclusive) to to (exclusive) of a BaseList without copying them.
 * get shifts each index by fromIndex, and size is fixed when the view is made.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubListView extends BaseList implements RandomAccess {
    public final BaseList source;
    public final int fromIndex;
    public final int size;

    public SubListView(BaseList source, int from, int to) {
        super(0);
        this.source = source;
        this.fromIndex = from;
        // The range is checked against the source's size before size is computed.
        ListChecks.checkRange(from, to, source.getSize());
        this.size = to - from;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public Object get(int index) {
        int size = this.size;
        if (index < 0 || index >= size) {
            ListErrors.indexOutOfBounds(StringUtil.concat("index: ", index, size, ", size: "));
            return null;
        } else {
            int sourceIndex = this.fromIndex + index;
            return this.source.get(sourceIndex);
        }
    }

    @Override
    public List subList(int start, int end) {
        ListChecks.checkRange(start, end, this.size);
        int fromIndex = this.fromIndex;
        return new SubListView(this.source, start + fromIndex, end + fromIndex);
    }
}
