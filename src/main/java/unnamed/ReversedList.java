/*
 * Presents another read-only list in reverse order without copying it, mapping each index i to
 * size - 1 - i on the original. Searches swap indexOf and lastIndexOf, and reversing the view
 * returns the original list instead of wrapping it again.
 */
package unnamed;

public final class ReversedList extends ReadOnlyList {
    public final transient ReadOnlyList original;

    public ReversedList(ReadOnlyList original) {
        this.original = original;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.original.contains(obj);
    }

    @Override
    public final Object get(int i) {
        ReadOnlyList original = this.original;
        EmptyArrays.checkIndex(i, original.size());
        // Example: with size 5, index 0 reads original 4 and index 4 reads original 0. The bounds
        // check runs first, so out-of-range indexes fail before the lookup.
        return original.get(original.size() - 1 - i);
    }

    @Override
    public final ReadOnlyList reversed() {
        return this.original;
    }

    @Override
    public final int indexOf(Object obj) {
        ReadOnlyList original = this.original;
        int lastIndexOf = original.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return original.size() - 1 - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        ReadOnlyList original = this.original;
        int indexOf = original.indexOf(obj);
        if (indexOf >= 0) {
            return original.size() - 1 - indexOf;
        }
        return -1;
    }

    @Override
    public final int size() {
        return this.original.size();
    }

    @Override
    public final ReadOnlyList subList(int from, int to) {
        ReadOnlyList original = this.original;
        EmptyArrays.checkRange(from, to, original.size());
        // Example: with size 5, from 1 and to 3 take the original slice 2 to 4, which is then
        // reversed.
        return original.subList(original.size() - to, original.size() - from).reversed();
    }
}
