/*
 * Adds Set equality, hashing and a lazily cached list view to a frozen collection. equals compares
 * size first and then containment, and hashCode sums the element hashes. asImmutableSet builds its
 * list once through createAsList and reuses it afterwards.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public abstract class ImmutableSetBase extends FrozenCollection implements Set {
    public transient FrozenList asList;

    @Override // java.util.Set
    public final boolean equals(Object o) {
        boolean equal = true;
        if (o != this) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Set)) {
                return false;
            }
            Set<?> set = (Set<?>) o;
            // Containment checks can throw NullPointerException or ClassCastException for null or
            // foreign elements; either case is reported as not equal.
            try {
                if (size() != set.size()) {
                    return false;
                }
                return !containsAll(set) ? false : equal;
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public FrozenList asImmutableSet() {
        FrozenList cached = this.asList;
        if (cached != null) {
            return cached;
        }
        FrozenList created = createAsList();
        this.asList = created;
        return created;
    }

    @Override // java.util.Set
    public final int hashCode() {
        Iterator iterator = iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Object t = iterator.next();
            // Null elements add 0, so the sum follows the java.util.Set hash contract.
            i += t != null ? t.hashCode() : 0;
        }
        return i;
    }

    public FrozenList createAsList() {
        // The list is built from an array snapshot taken in the set's iteration order.
        Object[] array = toArray(FrozenCollection.EMPTY_ARRAY);
        ImmutableListIterator immutableListIterator = FrozenList.EMPTY_ITERATOR;
        return FrozenList.ofArray(array.length, array);
    }
}
