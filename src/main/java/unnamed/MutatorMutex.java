/*
 * Lets one mutation at a time own a shared target. mutate atomically swaps the new request into
 * current and cancels the job of the request it displaced. It rejects a newcomer whose priority
 * compares below the current one.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

public final class MutatorMutex {
    public final AtomicReference current = new AtomicReference(null);
    public final MutationQueue queue = new MutationQueue();

    // Installs the request as current, cancelling the previous one unless that has a higher priority.
    public final void mutate(final MutationRequest mutationRequest) {
        while (true) {
            AtomicReference atomicReference = this.current;
            final MutationRequest previous = (MutationRequest) atomicReference.get();
            // An equal priority is accepted and replaces the current request. Only a request whose
            // priority compares lower is refused with CancellationException.
            if (previous != null && mutationRequest.priority.compareTo(previous.priority) < 0) {
                throw new CancellationException("Current mutation had a higher priority");
            }
            // If the swap fails because another thread installed a different request, the outer
            // loop re-reads current and checks the newcomer's priority again.
            do {
                if (atomicReference.compareAndSet(previous, mutationRequest)) {
                    if (previous != null) {
                        previous.job.cancel(new MutationInterruptedException("Mutation interrupted", 0));
                    }
                    return;
                }
            } while (atomicReference.get() == previous);
        }
    }
}
