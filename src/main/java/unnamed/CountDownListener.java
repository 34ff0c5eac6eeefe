/*
 * Forwards a result event to a wrapped listener, then bumps a counter shared with other instances,
 * so a completion task waits for two events.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CountDownListener implements ResultListener
{
	public final int type;
	public final ResultListener listener;
	public final AtomicInteger counter;
	public final CompletionTask onComplete;

	public CountDownListener(ResultListener listener, AtomicInteger atomicInteger, CompletionTask onComplete, int type)
	{
		this.type = type;
		this.listener = listener;
		this.counter = atomicInteger;
		this.onComplete = onComplete;
	}

	@Override
	public final void onEvent(ResultEvent event)
	{
		// The completion task runs once the shared counter reaches two
		switch(type)
		{
			// The type picks the listener's cast: 0 means FirstResultListener, and anything else
			// means SecondResultListener.
			case 0:
				((FirstResultListener)listener).onEvent(event);
				// Only the increment that moves the counter from 1 to 2 runs onComplete. Later
				// events push it to 3 or more and do not run it again.
				if(this.counter.incrementAndGet() == 2)
				{
					this.onComplete.run();
				}
				return;
			default:
				((SecondResultListener)listener).onEvent(event);
				final boolean ready = this.counter.incrementAndGet() == 2;
				if(ready)
				{
					this.onComplete.run();
				}
		}
	}
}
