/*
 * A lock-based updater for a future's value, waiter list and listener list. Each compare-and-set
 * takes the owning object's monitor, compares by reference and writes only on a match, which makes
 * the update atomic without hardware CAS. The getAndClear methods swap in a tombstone, so a list
 * can be claimed only once.
 */
package unnamed;

public final class RefFieldUpdater extends CmpFieldUpdater {
    @Override
    public final boolean compareAndSetValue(FutureState future, Object expected, Object update) {
        synchronized (future) {
            if (future.value != expected) {
                return false;
            }
            future.value = update;
        }
        return true;
    }

    @Override
    public final boolean compareAndSetNext(FutureState future, WaiterNode expected, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expected) {
                return false;
            }
            future.waiters = update;
        }
        return true;
    }

    @Override
    public final ListenerNode getAndClearHead(FutureBase base) {
        // Returns the old head and leaves the tombstone in its place. If the tombstone is already
        // there, it is returned unchanged, which tells the caller the list was already claimed.
        ListenerNode tombstone = ListenerNode.TOMBSTONE;
        ListenerNode head;
        synchronized (base) {
            head = base.listeners;
            if (head != tombstone) {
                base.listeners = tombstone;
            }
        }
        return head;
    }

    @Override
    public final WaiterNode getAndClearTail(FutureBase base) {
        // Works the same way as getAndClearHead, but for the waiter stack.
        WaiterNode tombstone = WaiterNode.TOMBSTONE;
        WaiterNode tail;
        synchronized (base) {
            tail = base.waiters;
            if (tail != tombstone) {
                base.waiters = tombstone;
            }
        }
        return tail;
    }

    @Override
    public final void setNextLazy(WaiterNode waiter, WaiterNode next) {
        // A plain field write with no lock, unlike the compare methods.
        waiter.next = next;
    }

    @Override
    public final void setOwnerThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean compareAndSetHead(FutureBase base, ListenerNode expected, ListenerNode update) {
        synchronized (base) {
            if (base.listeners != expected) {
                return false;
            }
            base.listeners = update;
        }
        return true;
    }
}
