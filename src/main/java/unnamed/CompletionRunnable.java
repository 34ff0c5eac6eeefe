/*
 * Completes the owner with the source task's resolved result, but only if the owner still holds
 * this runnable as its value.
 */
package unnamed;

public final class CompletionRunnable implements Runnable {
    public final Scheduler owner;
    public final Task source;

    public CompletionRunnable(Scheduler owner, Task source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void run() {
        // The identity check plus compare-and-set means a value stored by another thread first
        // wins, and complete runs at most once per runnable.
        if (owner.value == this && Scheduler.ATOMIC_HELPER.compareAndSetValue(owner, this, Scheduler.resolveValue(source))) {
            Scheduler.complete(owner);
        }
    }
}
