/*
 * Runs a delegate task and then throws ThrownSignal(3); that signal, or anything the delegate
 * throws, is rethrown unchanged through an unchecked generic cast, so checked throwables leave
 * execute without being declared.
 */
package unnamed;

public final class RethrowingInvoker extends ThrowingTask {

    public final TaskDelegate delegate;

    public RethrowingInvoker(final TaskDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void execute() {
        try {
            this.delegate.execute();
            throw new ThrownSignal(3);
        } catch (final Throwable principal) {
            throw rethrow(principal);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
