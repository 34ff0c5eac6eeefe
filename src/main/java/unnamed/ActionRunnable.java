/*
 * Runs a wrapped task and reports its outcome to the result sink held in a DeferredHolder's
 * target. The kind value chooses how failures and successes are reported.
 */
package unnamed;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Runnable task;
    public final DeferredHolder completer;

    public ActionRunnable(Runnable runnable, DeferredHolder holder, int kind) {
        this.kind = kind;
        this.task = runnable;
        this.completer = holder;
    }

    @Override
    public final void run() {
        int i = this.kind;
        DeferredHolder holder = this.completer;
        Runnable runnable = this.task;
        // Kind 0 reports a failure and then rethrows it. Kind 1 reports a failure and swallows it.
        // Any other kind also signals success with complete(null). Only Exception is caught, so
        // Errors pass straight through in every branch.
        switch (i) {
            case 0:
                try {
                    runnable.run();
                    return;
                } catch (Exception exception) {
                    ((CompletableHolder) holder.target).fail(exception);
                    throw exception;
                }
            case 1:
                try {
                    runnable.run();
                    return;
                } catch (Exception wrapped) {
                    ((CompletableHolder) holder.target).fail(wrapped);
                    return;
                }
            default:
                final ResultSink sink = (CompletableHolder) holder.target;
                try {
                    runnable.run();
                    sink.complete(null);
                    return;
                } catch (Exception exception2) {
                    sink.fail(exception2);
                }
        }
    }
}
