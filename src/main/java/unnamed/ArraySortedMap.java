/*
 * Keeps a map of Comparable keys in ascending key order: up to 16 entries sit in a sorted array
 * searched by binary search, and every larger key goes to a TreeMap overflow. An insert into a
 * full array pushes the array's largest entry into the overflow. A removal from the array pulls
 * the overflow's smallest entry back, so these methods keep every overflow key above every array
 * key and leave the overflow empty unless the array is full. Reads check the array first and fall
 * back to the overflow, and mutators call checkMutable before changing anything.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class ArraySortedMap extends AbstractMap {
    /**
     * Sorted by key in slots 0 to entryCount-1; null until the first insert and again after clear.
     */
    public Object[] entries;
    public int entryCount;
    public volatile EntrySetView entrySetView;
    /**
     * Starts as the shared empty map and is swapped for a TreeMap by ensureOverflow, so a
     * non-empty overflow is always sorted.
     */
    public Map overflow;
    /**
     * Descending view of the overflow TreeMap once one exists; before that it is the same empty
     * map as overflow.
     */
    public Map overflowDescending;
    /**
     * When true, checkMutable calls Diagnostics.onModifyImmutable before any change.
     */
    public boolean immutable;

    public ArraySortedMap() {
        overflow = Collections.emptyMap();
        overflowDescending = overflow;
    }

    /**
     * Checks the index against entryCount rather than the array length, so slots past the live
     * entries are rejected even though the array has 16.
     */
    public final SortedEntry entryAt(int i) {
        if (i >= entryCount) {
            throw new ArrayIndexOutOfBoundsException(i);
        }
        return (SortedEntry) entries[i];
    }

    /**
     * Gives an empty set without asking the overflow map while it has no entries.
     */
    public final Set overflowEntrySet() {
        return overflow.isEmpty() ? Collections.<Map.Entry>emptySet() : overflow.entrySet();
    }

    /**
     * Replaces the value in place when the key is already in the array; otherwise the negative
     * result of indexOf gives the insertion slot. Example: keys 1..16 fill the array and 0 is put:
     * indexOf returns -1, insertion is 0, key 16 moves to the overflow, slots 0..14 shift up and 0
     * lands in slot 0. Putting 17 instead gives insertion 16 and goes straight to the overflow.
     * Returns the previous value or null.
     */
    public final Object putEntry(Comparable key, Object value) {
        checkMutable();
        int i = indexOf(key);
        if (i >= 0) {
            // already exists
            return ((SortedEntry) entries[i]).setValue(value);
        }
        checkMutable();
        if (null == entries) {
            // Fixed-length array of at most 16 entries.
            entries = new Object[16];
        }
        int insertionPoint = 1 + i;
        int insertion = -insertionPoint; // indexOf returned -(insertion + 1)

        // check if there's no space
        if (insertion >= 16) {
            // Insertion 16 only occurs when all 16 slots are taken and the key is above the
            // largest, so the key belongs in the overflow, where put may also replace an existing
            // value.
            return ensureOverflow().put(key, value);
        }

        // if we're full, push largest entry into overflow
        if (this.entryCount == 16) {
            // shift the last entry off the array into the overflow
            SortedEntry lastEntry = (SortedEntry) entries[15];
            // The count drops here and rises again after the insert, leaving it at 16.
            entryCount--;
            ensureOverflow().put(lastEntry.key, lastEntry.value);
        }

        // actually insert the new entry
        Object[] parentEntries = this.entries;
        // Moves slots insertion..14 up by one and overwrites slot 15; when the array is not full
        // the extra copied slots are empty, so a fixed copy length works.
        System.arraycopy(parentEntries, insertion, parentEntries, insertion + 1, 15 - insertion);
        this.entries[insertion] = new SortedEntry(this, key, value);
        this.entryCount++;
        return null;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        // Dropping the array lets the next put allocate a fresh one; the overflow keeps its
        // TreeMap and is only emptied.
        checkMutable();
        if (this.entryCount != 0) {
            this.entries = null;
            this.entryCount = 0;
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        // A key that is not Comparable fails this cast with ClassCastException.
        Comparable comparable = (Comparable) obj;
        return indexOf(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    /**
     * Closes the gap by shifting later slots down, then refills the last slot from the overflow so
     * the array stays full while the overflow has entries. Example: with 16 slots and overflow
     * {20, 30}, removeAt(3) shifts slots 4..15 to 3..14 and sets entryCount to 15. It then puts 20
     * in slot 15 and takes it out of the overflow. Returns the removed value.
     */
    public final Object removeAt(int i) {
        checkMutable();
        Object previousValue = ((SortedEntry) entries[i]).value;
        int remaining = (entryCount - i) - 1;
        System.arraycopy(entries, i + 1, entries, i, remaining);
        entryCount--;

        if (!overflow.isEmpty()) {
            // move the smallest overflow entry into the freed array slot
            Iterator<Map.Entry> iterator = ensureOverflow().entrySet().iterator();
            Map.Entry entry = iterator.next();
            entries[entryCount] = new SortedEntry(this, (Comparable) entry.getKey(), entry.getValue());
            entryCount++;
            // Removing through the iterator after the copy keeps the entry from living in both
            // places.
            iterator.remove();
        }
        return previousValue;
    }

    /**
     * Returns the slot of key, or -(insertion point + 1) when absent. Comparing with the last
     * entry first settles ascending appends and the largest key with one compareTo. Example: with
     * keys [2, 5, 9], key 10 returns -4 (insert at 3), key 9 returns 2, and key 6 probes 5 then 9
     * and returns -3 (insert at 2). With no entries the loop does not run and -1 comes back, so a
     * null array is never read.
     */
    public final int indexOf(Comparable key) {
        int n = entryCount - 1;
        int start = 0;
        if (n >= 0) {
            int cmp = key.compareTo(
                    ((SortedEntry) entries[n]).key
            );
            if (cmp > 0) {
                // Key > largest element: insertion point is the end of the array
                return -(entryCount + 1);
            }
            if (cmp == 0) {
                return n;
            }
        }
        while (start <= n) {
            int m = (start + n) / 2;
            int cmp = key.compareTo(
                    ((SortedEntry) entries[m]).key
            );
            if (cmp < 0) {
                n = m - 1;
                continue;
            } else if (cmp > 0) {
                start = m + 1;
                continue;
            } else {
                // found key
                return m;
            }
        }
        return  -(start + 1);
    }

    @Override // java.util.AbstractMap, java.util.AbstractCollection, java.util.Collection, java.util.Map
    public final Set entrySet() {
        // Built on the first call with this map passed in, then cached in the volatile field for
        // later calls.
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView(this, 2);
        }
        return this.entrySetView;
    }

    /**
     * Between two instances of this class, equal array counts allow a slot-by-slot comparison
     * because both arrays are sorted, followed by an overflow comparison only when an overflow
     * exists. Differing counts fall back to comparing entry sets, and other Map types use the
     * AbstractMap rule.
     */
    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArraySortedMap)) {
            return super.equals(obj);
        }
        ArraySortedMap cmp = (ArraySortedMap) obj;
        int size = size();
        if (size != cmp.size()) {
            return false;
        }
        int parentCount = this.entryCount;
        if (parentCount != cmp.entryCount) {
            return entrySet().equals(cmp.entrySet());
        }
        for (int i = 0; i < parentCount; i++) {
            if (!entryAt(i).equals(cmp.entryAt(i))) {
                return false;
            }
        }
        if (parentCount != size) {
            return this.overflow.equals(cmp.overflow);
        }
        return true;
    }

    public final void checkMutable() {
        if (immutable) Diagnostics.onModifyImmutable();
    }

    /**
     * Replaces the empty placeholder with a TreeMap the first time overflow room is needed and
     * refreshes the descending view with it; an existing TreeMap is returned as is, even when
     * empty.
     */
    public final SortedMap ensureOverflow() {
        checkMutable();
        if (overflow.isEmpty() && !(overflow instanceof TreeMap)) {
            TreeMap map = new TreeMap();
            overflow = map;
            overflowDescending = map.descendingMap();
        }
        return (SortedMap) overflow;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int i = indexOf(comparable);
        if (i >= 0) {
            return ((SortedEntry) entries[i]).value;
        }
        return overflow.get(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int h = 0;
        for (int i = 0; i < entryCount; i++) {
            h += entryAt(i).hashCode();
        }
        return overflow.size() > 0 ? h + overflow.hashCode() : h;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        return putEntry((Comparable) obj, obj2);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int i = indexOf(comparable);
        if (i >= 0) {
            return removeAt(i);
        }
        if (overflow.isEmpty()) {
            return null;
        }
        return overflow.remove(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        return entryCount + overflow.size();
    }
}
