/*
 * One comparator type whose kind field picks among sixteen branches, from plain key comparisons to
 * multi-field tie-breaks on items, rectangles and byte arrays. The static instances cover kinds 0
 * to 5, 10 and 12 to 15, while kinds 6 to 9 and 11 are reached only through the public
 * constructor. Several branches give a descending order by reading the second argument first, so
 * the sign convention differs from branch to branch.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {
    public final int kind;
    final public static SortComparator byRank;
    final public static SortComparator byWeight;
    final public static SortComparator byScore;
    final public static SortComparator byIndex;
    final public static SortComparator byId;
    final public static SortComparator byTimestamp;
    final public static SortComparator byDoubleKey;
    final public static SortComparator byLongKey;
    final public static SortComparator byListPosition;
    final public static SortComparator byBitCount;
    final public static SortComparator byKeyValue;

    public SortComparator(final int kind) {
        this.kind = kind;
    }

    static {
        byRank = new SortComparator(0);
        byWeight = new SortComparator(1);
        byScore = new SortComparator(2);
        byIndex = new SortComparator(3);
        byId = new SortComparator(4);
        byTimestamp = new SortComparator(5);
        byDoubleKey = new SortComparator(10);
        byLongKey = new SortComparator(12);
        byListPosition = new SortComparator(13);
        byBitCount = new SortComparator(14);
        byKeyValue = new SortComparator(15);
    }

    @Override
    public final int compare(Object o, Object l) {
        switch (this.kind) {
            default: {
                // Kind 15, and any kind above 15 or below 0, sorts by key in descending order:
                // keys 3 and 7 give 7 - 3 = 4, so the 3 sorts after the 7.
                return ((KeyedValue)l).key - ((KeyedValue)o).key;
            }
            case 14: {
                // Values with more set bits come first: 7 has three bits and 8 has one, so
                // compare(7, 8) is 1 - 3 = -2.
                return Integer.bitCount((int) l) - Integer.bitCount((int) o);
            }
            case 13: {
                final List orderedNames = NameRegistry.orderedNames;
                // Orders names by their position in the registry list; a name not in the list gets
                // index -1 and sorts ahead of every listed name.
                return orderedNames.indexOf((String) o) - orderedNames.indexOf((String) l);
            }
            case 12: {
                return Long.compare((long)o, (long)l);
            }
            case 11: {
                return ((Comparable)o).compareTo((Comparable)l);
            }
            case 10: {
                // Higher score comes first; when scores are equal, the earlier timestamp wins.
                final int compare = Double.compare(((DoubleKeyItem)l).score, ((DoubleKeyItem)o).score);
                if (compare != 0) {
                    return compare;
                }
                return Long.compare(((DoubleKeyItem)o).timestamp, ((DoubleKeyItem)l).timestamp);
            }
            case 9: {
                final RectItem rectItem = (RectItem)o;
                final RectItem rectItem2 = (RectItem)l;
                final float b = rectItem.top;
                final float b2 = rectItem2.top;
                // Rectangles order by top ascending, then by left ascending.
                if (!(b < b2)) {
                    if (!(b > b2)) {
                        final float a = rectItem.left;
                        final float a2 = rectItem2.left;
                        if (a < a2) {
                            return -1;
                        }
                        if (!(a > a2)) {
                            // Same top-left corner: the larger area sorts first
                            final float height = rectItem.bottom - b;
                            final float width = rectItem.right - a;
                            final float otherHeight = rectItem2.bottom - b2;
                            final float otherWidth = rectItem2.right - a2;
                            final float area = height * width;
                            final float otherArea = otherHeight * otherWidth;
                            if (area > otherArea) {
                                return -1;
                            }
                            if (!(area < otherArea)) {
                                return 0;
                            }
                        }
                    }
                    // Reached when the first rectangle starts lower, starts further right at the
                    // same top, or has the smaller area at the same corner.
                    return 1;
                }
                return -1;
            }
            case 8: {
                final VersionedItem versionedItem = (VersionedItem)o;
                final VersionedItem versionedItem2 = (VersionedItem)l;
                // Lower rank comes first; equal ranks fall back to ascending sequence.
                final int diff = versionedItem.rank - versionedItem2.rank;
                if (diff != 0) {
                    return diff;
                }
                return Long.compare(versionedItem.sequence, versionedItem2.sequence);
            }
            case 7: {
                // Compares byte by byte as unsigned values over the common length, so 0xFF sorts
                // after 0x01 even though it is negative as a Java byte.
                for (int i = 0; i < ((ByteArrayHolder) o).bytes.length && i < ((ByteArrayHolder) l).bytes.length; ++i) {
                    final int f = ByteArrayHolder.toUnsigned(((ByteArrayHolder) o).byteAt(i));
                    final int f2 = ByteArrayHolder.toUnsigned(((ByteArrayHolder) l).byteAt(i));
                    if (f < f2) {
                        return -1;
                    }
                    if (f > f2) {
                        return 1;
                    }
                }
                // When one array is a prefix of the other, the shorter one sorts first.
                return Integer.compare(((ByteArrayHolder) o).bytes.length, ((ByteArrayHolder) l).bytes.length);
            }
            case 6: {
                // Shorter arrays come first, and their contents are ignored.
                return ((byte[]) o).length - ((byte[]) l).length;
            }
            case 5: {
                // Earlier timestamps come first.
                return Long.compare(((TimestampHolder) o).timestamp, ((TimestampHolder) l).timestamp);
            }
            case 4: {
                return Integer.compare(((IdHolder) o).info.id, ((IdHolder) l).info.id);
            }
            case 3: {
                return ((ScoredItem) o).index - ((ScoredItem) l).index;
            }
            case 2: {
                return Float.compare(((ScoredItem) o).score, ((ScoredItem) l).score);
            }
            case 1: {
                return SortableItem.compareByWeight((SortableItem) o, (SortableItem) l);
            }
            case 0: {
                return SortableItem.compareByRank((SortableItem) o, (SortableItem) l);
            }
        }
    }
}
