/*
 * Acts as both the Choreographer frame callback and a handler fallback for a shared dispatcher,
 * and drains its queue either way. On a frame it cancels the pending fallback, swaps the callback
 * lists under the lock, and runs the callbacks outside the lock. The fallback clears the frame
 * request only when no frame callbacks are waiting.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;

public final class ChoreographerFrameCallback implements Choreographer.FrameCallback, Runnable {
    public final UiFrameDispatcher host;

    public ChoreographerFrameCallback(UiFrameDispatcher host) {
        this.host = host;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        this.host.handler.removeCallbacks(this);
        this.host.drainQueue();
        UiFrameDispatcher host = this.host;
        ArrayList arrayList;
        synchronized (host.lock) {
            if (!host.frameScheduled) {
                return;
            }
            host.frameScheduled = false;
            // Swap buffers so callbacks run outside the lock.
            arrayList = host.frameCallbacks;
            host.frameCallbacks = host.spareFrameCallbacks;
            host.spareFrameCallbacks = arrayList;
        }
        // Callbacks posted during this loop go into the swapped-in list and run on a later frame.
        // Clearing afterwards leaves this list empty for its next turn as the spare.
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((Choreographer.FrameCallback) arrayList.get(i)).doFrame(frameTimeNanos);
        }
        arrayList.clear();
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.host.drainQueue();
        UiFrameDispatcher host = this.host;
        synchronized (host.lock) {
            if (host.frameCallbacks.isEmpty()) {
                host.choreographer.removeFrameCallback(this);
                host.frameScheduled = false;
            }
        }
    }
}
