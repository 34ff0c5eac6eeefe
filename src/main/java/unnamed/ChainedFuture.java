/*
 * Joins two futures into one scheduled task. The result, completion state, cancellation state,
 * listeners and text form come from the Scheduler. The delay and the ordering come from the
 * ScheduledFuture. This lets the pair sit in a delay-ordered queue while it reports the
 * Scheduler's outcome.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ChainedFuture implements ScheduledFuture, ListenableTask, Future {
    public final Scheduler future;
    public final ScheduledFuture scheduled;

    public ChainedFuture(Scheduler future, ScheduledFuture scheduled) {
        this.future = future;
        this.scheduled = scheduled;
    }

    @Override
    public final boolean cancel(boolean value) {
        // The scheduled future is cancelled only when the inner cancel returns true. When it
        // returns false, the scheduled future is left as it is and false is returned.
        boolean cancelled = this.cancelInner(value);
        if(cancelled) {
            this.scheduled.cancel(value);
        }

        return cancelled;
    }

    public final boolean cancelInner(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final int compareTo(Object other) {
        // Ordering uses only the scheduled future's delay. The other object must be a Delayed, or
        // the cast throws ClassCastException.
        return this.scheduled.compareTo(((Delayed)other));
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, unit);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        // The delay comes from the scheduled future, while done and cancelled states come from the
        // inner future, so the two can disagree.
        return this.scheduled.getDelay(unit);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        this.future.addListener(listener, executor);
    }

    @Override
    public final String toString() {
        return this.future.toString();
    }
}
