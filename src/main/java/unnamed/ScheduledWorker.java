/*
 * Runs actions on a supplied ScheduledExecutorService and tracks each pending task in a
 * DisposableSet, so disposing the worker disposes all of them. After disposal, schedule returns a
 * no-op disposable.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ScheduledWorker extends BaseWorker {
    public volatile boolean disposed;
    public final ScheduledExecutorService executor;
    public final DisposableSet tasks;

    public ScheduledWorker(ScheduledExecutorService executor) {
        this.executor = executor;
        this.tasks = new DisposableSet();
    }

    @Override
    public final Disposable schedule(Runnable action, long delay, TimeUnit unit) {
        Future future;
        NoOpDisposable empty = NoOpDisposable.INSTANCE;
        if (this.disposed) {
            return empty;
        }
        // The task is registered before it is submitted, so disposing the set reaches it even
        // while it waits in the executor.
        ScheduledTask task = new ScheduledTask(action, this.tasks);
        this.tasks.add(task);
        Callable callable = task;
        try {
            // A delay of zero or less submits the task for immediate execution instead of
            // scheduling it.
            if (delay <= 0) {
                future = this.executor.submit((Callable) callable);
            } else {
                future = this.executor.schedule((Callable) callable, delay, unit);
            }
            task.setFuture(future);
            return task;
        } catch (RejectedExecutionException e) {
            dispose();
            Exceptions.report(e);
            return empty;
        }
    }

    @Override
    public final void dispose() {
        // The flag makes dispose idempotent, so the task set is disposed only on the first call.
        if (!this.disposed) {
            this.disposed = true;
            this.tasks.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
