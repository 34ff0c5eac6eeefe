/*
 * Inserts one value as a new slot right after an anchored group's own slot data. A value that is a
 * SlotEntry is first added to the holder's observer and listener sets. The table's current slot
 * cursor is saved and restored around the insert, shifted if needed.
 */
package unnamed;

public final class SlotAppender extends SlotAppenderBase {
   public SlotAppender(int nodeIndex, int count, int recomposeScopeIdentity) {
      super(nodeIndex, count, recomposeScopeIdentity);
   }

   @Override
   public final void appendSlot(SlotStore offset, SlotFactory factory, SlotTable slotTableHeap, CompositionHolder slotTableHeapAnchor, AppendResult linesContainer) {
      SlotAnchor anchor = (SlotAnchor)offset.getObject(0);
      Object value = offset.getObject(1);
      if(value instanceof SlotEntry) {
         SlotEntry operation = (SlotEntry)value;
         ((SlotObserverSet)slotTableHeapAnchor.observers).add(operation);
         ((SlotListenerSet)slotTableHeapAnchor.listeners).add(operation);
      }

      if(slotTableHeap.insertCount != 0) {
         AssertionUtils.reportRuntimeError("Can only append a slot if not current inserting");
      }

      int currentSlot = slotTableHeap.currentSlot;
      int currentSlotEnd = slotTableHeap.currentSlotEnd;
      int groupIndex = slotTableHeap.anchorIndex(anchor);
      // The insert point is where the next group's data begins, which is just past the anchored
      // group's slots.
      int slotIndex = slotTableHeap.dataIndex(slotTableHeap.groups, slotTableHeap.groupIndexToAddress(groupIndex + 1));
      // The cursor is moved to the insert point only for insertSlots and is restored below.
      slotTableHeap.currentSlot = slotIndex;
      slotTableHeap.currentSlotEnd = slotIndex;
      slotTableHeap.insertSlots(1, groupIndex);
      // the saved position moves along when the new slot lands before it
      if(currentSlot >= slotIndex) {
         // For example, a cursor at slot 7 with the new slot inserted at 5 becomes 8, so it still
         // points at the same value.
         ++currentSlot;
         ++currentSlotEnd;
      }

      slotTableHeap.slots[slotIndex] = value;
      slotTableHeap.currentSlot = currentSlot;
      slotTableHeap.currentSlotEnd = currentSlotEnd;
   }

   public static final SlotAppender INSTANCE = new SlotAppender(0, 2, 1);
}
