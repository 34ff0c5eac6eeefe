/*
 * A read-only ListIterator that walks a ReadOnlyList from a start position, moving a cursor that
 * sits between elements; add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ImmutableListIterator extends IteratorBase implements ListIterator {

   public int cursor;

   public final ReadOnlyList list;

   public final int size;

   public ImmutableListIterator(ReadOnlyList list, int index) {
      super(2);
      // Size is taken once here, so hasNext compares against this snapshot rather than the list's
      // current size.
      this.size = list.size();
      RangeKt.checkPositionIndex(index, this.size);
      this.cursor = index;
      this.list = list;
   }

   @Override
   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   public final Object getElement(int index) {
      return this.list.get(index);
   }

   @Override
   public final boolean hasNext() {
      return this.cursor < this.size;
   }

   @Override
   public final boolean hasPrevious() {
      return this.cursor > 0;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         ReadOnlyList list = this.list;
         // Post-increment: with cursor 2, this returns element 2 and leaves the cursor at 3.
         int index = this.cursor++;
         return list.get(index);
      } else {
         Diagnostics.noSuchElement();
         return null;
      }
   }

   @Override
   public final int nextIndex() {
      return this.cursor;
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         ReadOnlyList list = this.list;
         // The cursor is decremented first, so next followed by previous returns the same element.
         int index = this.cursor - 1;
         this.cursor = index;
         return list.get(index);
      } else {
         Diagnostics.noSuchElement();
         return null;
      }
   }

   @Override
   public final int previousIndex() {
      // At the start this gives -1.
      return this.cursor - 1;
   }

   @Override
   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
