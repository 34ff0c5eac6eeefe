/*
 * Read-only list view over a shared array that exposes every second slot, starting at offset, as a
 * list of length elements.
 */
package unnamed;

import java.util.Objects;

public final class StridedList extends AbstractImmutableList {
   public final transient Object[] elements;
   public final transient int offset;
   public final transient int length;

   @Override
   public final boolean isPartialView() {
      return true;
   }

   @Override
   public final int size() {
      return this.length;
   }

   @Override
   public final Object get(int index) {
      RangeChecks.checkElementIndex(index, this.length);
      // Entries are stored in pairs; this view reads one slot of each pair.
      int elementIndex = this.offset + index * 2;
      // For offset 1, index 2 reads slot 5; a null slot throws NullPointerException instead of
      // being returned.
      Object element = this.elements[elementIndex];
      Objects.requireNonNull(element);
      return element;
   }

   public StridedList(int offset, int length, Object[] elements) {
      this.elements = elements;
      this.offset = offset;
      this.length = length;
   }
}
