/*
 * Indexes a list of keyed segments by key. For each one it records the list index, the starting
 * position and the node count, with positions laid out back to back. resize changes one group's
 * count and shifts later groups by the difference, so the positions stay contiguous. The views
 * value is built from this table lazily.
 */
package unnamed;

import java.util.ArrayList;

public final class SegmentTable {
   public int cursor;
   public final ArrayList segments;
   public final int startIndex;
   public final ArrayList entries;
   public final MutableIntMap index;
   public final LazyValue views;

   public SegmentTable(int startIndex, ArrayList segments) {
      this.segments = segments;
      this.startIndex = startIndex;
      if(startIndex < 0) {
         Checks.fail("Invalid start index");
      }

      this.entries = new ArrayList<>();
      MutableIntMap map = new MutableIntMap();
      int size = segments.size();
      int position = 0;

      // Positions are running sums of the node counts: counts 3, 2 and 4 give positions 0, 3 and
      // 5. A repeated key replaces the earlier map entry, but its nodes still move the position
      // forward.
      for(int i = 0; i < size; ++i) {
         KeyEntry entry = (KeyEntry)this.segments.get(i);
         int key = entry.key;
         int nodeCount = entry.nodeCount;
         map.put(key, new GroupEntry(i, position, nodeCount));
         position += nodeCount;
      }

      this.index = map;
      this.views = new LazyValue(new SegmentTableLazyInit(this, 0));
   }

   /**
    * Returns false for an unknown group. Otherwise it returns true, including when the count is
    * unchanged and nothing is shifted.
    */
   public final boolean resize(int group, int newCount) {
      IntMap map = this.index;
      GroupEntry entry = (GroupEntry)map.get(group);
      if(entry != null) {
         int position = entry.position;
         int delta = newCount - entry.count;
         entry.count = newCount;
         if(delta != 0) {
            Object[] values = map.values;
            long[] metadata = map.metadata;
            int lastGroup = metadata.length - 2;
            if(lastGroup >= 0) {
               int groupIndex = 0;

               // Walks the map's control bytes; a byte below 0x80 marks an occupied slot.
               while(true) {
                  long control = metadata[groupIndex];
                  // Words in which every byte is an empty or deleted marker hold no entries and
                  // are skipped.
                  if((~control << 7 & control & 0x8080808080808080L) != -9187201950435737472L) {
                     // Each word scans 8 slots except the last, which scans 7. After the last word
                     // the method returns.
                     int slots = 8 - (~(groupIndex - lastGroup) >>> 31);

                     for(int slot = 0; slot < slots; ++slot) {
                        if((0xffL & control) < 128L) {
                           GroupEntry other = (GroupEntry)values[(groupIndex << 3) + slot];
                           int otherPosition = other.position;
                           // Groups at or after the resized group's position move by delta, except
                           // the resized group itself. A move that would go negative leaves the
                           // position as it is. For example, growing a group at 3 from 2 to 5
                           // moves a group at 5 to 8.
                           if(otherPosition >= position && other != entry) {
                              int shifted = otherPosition + delta;
                              if(shifted >= 0) {
                                 other.position = shifted;
                              }
                           }
                        }

                        control >>= 8;
                     }

                     if(slots != 8) {
                        return true;
                     }
                  }

                  if(groupIndex == lastGroup) {
                     return true;
                  }

                  ++groupIndex;
               }
            }
         }

         return true;
      }

      return false;
   }

}
