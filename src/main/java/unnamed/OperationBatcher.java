/*
 * Delays edit operations and writes them in batches to the writer's OperationBuffer. Consecutive
 * skips become one SkipNodesOp with a count, and pending values become one PushValuesOp carrying
 * an array. Removals at one index merge into one RemoveOp, and seeks are written as forward
 * distances. Skips and values are flushed before any remove or move op is written, so the buffer
 * keeps call order. seekPosition remembers the last position sought, so each SeekOp carries only
 * the gap.
 */
package unnamed;

import java.util.ArrayList;

public final class OperationBatcher {
    public boolean dirty;
    public int pendingRemoveCount;
    /**
     * Skips requested by discardLast while no values were pending, written as one count by
     * flushPending.
     */
    public int pendingSkips;
    public int seekPosition;

    public final OperationTracker tracker;
    public EventTracker writer;
    public final CompositionDriver reader;
    public boolean canSeek;
    public final ArrayList pendingValues = new ArrayList();
    public int pendingIndexA = -1;
    public int pendingIndexB = -1;
    /**
     * -1 means no removal is pending at a fixed index; flushRemovals then treats a pending count
     * as a move that uses pendingIndexA and pendingIndexB.
     */
    public int pendingRemoveIndex = -1;

    public OperationBatcher(CompositionDriver reader, EventTracker writer) {
        this.reader = reader;
        this.writer = writer;
        this.tracker = new OperationTracker();
        boolean canSeek = true;
        this.canSeek = canSeek;
    }

    /**
     * Undoes the most recent pending value, or records a skip when none is pending; removals are
     * flushed first so they are written before that skip.
     */
    public final void discardLast() {
        flushRemovals();
        ArrayList pendingValues = this.pendingValues;
        if (pendingValues.isEmpty()) {
            this.pendingSkips++;
            return;
        }
        pendingValues.remove(pendingValues.size() - 1);
    }

    public final void flushPending() {
        int skipCount = this.pendingSkips;
        if (skipCount > 0) {
            OperationBuffer buffer = this.writer.operations;
            buffer.push(SkipNodesOp.INSTANCE);
            // The slot at intsSize minus the op's intArgCount is the first int argument of the op
            // just pushed, and it receives the skip count.
            buffer.ints[buffer.intsSize - buffer.ops[buffer.opsSize - 1].intArgCount] = skipCount;
            this.pendingSkips = 0;
        }
        ArrayList pendingValues = this.pendingValues;
        if (pendingValues.isEmpty()) {
            return;
        }
        EventTracker writer2 = this.writer;
        int size = pendingValues.size();
        // The values are copied into an array because the list is cleared right after.
        Object[] values = new Object[size];
        for (int index = 0; index < size; index++) {
            values[index] = pendingValues.get(index);
        }
        if (size != 0) {
            OperationBuffer buffer2 = writer2.operations;
            buffer2.push(PushValuesOp.INSTANCE);
            OperationArgs.putObject(buffer2, 0, values);
        }
        pendingValues.clear();
    }

    /**
     * Writes the pending RemoveOp (index, count) or MoveOp (indexA, indexB, count) and resets its
     * fields; pending skips and values are flushed first so they come before it in the buffer.
     */
    public final void flushRemovals() {
        int count = this.pendingRemoveCount;
        if (count > 0) {
            int index = this.pendingRemoveIndex;
            if (index >= 0) {
                flushPending();
                OperationBuffer buffer = this.writer.operations;
                buffer.push(RemoveOp.INSTANCE);
                int argIndex = buffer.intsSize - buffer.ops[buffer.opsSize - 1].intArgCount;
                int[] ints = buffer.ints;
                ints[argIndex] = index;
                ints[argIndex + 1] = count;
                this.pendingRemoveIndex = -1;
            } else {
                int indexB = this.pendingIndexB;
                int indexA = this.pendingIndexA;
                flushPending();
                OperationBuffer buffer2 = this.writer.operations;
                buffer2.push(MoveOp.INSTANCE);
                int argIndex2 = buffer2.intsSize - buffer2.ops[buffer2.opsSize - 1].intArgCount;
                int[] ints2 = buffer2.ints;
                ints2[argIndex2 + 1] = indexB;
                ints2[argIndex2] = indexA;
                ints2[argIndex2 + 2] = count;
                this.pendingIndexB = -1;
                this.pendingIndexA = -1;
            }
            this.pendingRemoveCount = 0;
        }
    }

    public final void seek(boolean useParent) {
        SlotCursor cursor = this.reader.slotCursor;
        // Example: with seekPosition 3 and a current group of 7, a SeekOp of 4 is written and
        // seekPosition becomes 7; a target of 0 writes nothing, and a negative one is reported and
        // writes nothing.
        int position = useParent ? cursor.parent : cursor.currentGroup;
        int target = position - this.seekPosition;
        if (target < 0) {
            ErrorReporter.report("Tried to seek backward");
        }
        if (target > 0) {
            OperationBuffer buffer2 = this.writer.operations;
            buffer2.push(SeekOp.INSTANCE);
            buffer2.ints[buffer2.intsSize - buffer2.ops[buffer2.opsSize - 1].intArgCount] = target;
            this.seekPosition = position;
        }
    }

    /**
     * Calls at the same index merge: remove(5, 2) then remove(5, 3) leave one pending removal of 5
     * at index 5, while a different index flushes the earlier removal first. Counts of zero or
     * less are ignored.
     */
    public final void remove(int index, int count) {
        if (count <= 0) {
            return;
        }
        boolean z = true;
        if (index < 0) {
            z = false;
        }
        if (!z) {
            ErrorReporter.report("Invalid remove index " + index);
        }
        int i = this.pendingRemoveIndex;
        if (i == index) {
            this.pendingRemoveCount += count;
            return;
        }
        flushRemovals();
        this.pendingRemoveIndex = index;
        this.pendingRemoveCount = count;
    }
}
