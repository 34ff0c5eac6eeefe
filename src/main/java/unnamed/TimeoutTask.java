/*
 * Marks a pending result as timed out. When run while the result is still open, it reports the
 * elapsed time, logs and tracks a timeout, submits a failed trace and completes the result with
 * false.
 */
package unnamed;

import android.os.SystemClock;

public final class TimeoutTask implements Runnable
{
	public final JobOwner owner;
	public final Object lock;
	public final SettableResult future;
	public final String tag;
	public final long startTime;
	public final TraceBuilder trace;

	public TimeoutTask(final long startTime, final Object lock, final String tag, final SettableResult future, final JobOwner owner, final TraceBuilder trace)
	{
		this.owner = owner;
		this.lock = lock;
		this.future = future;
		this.tag = tag;
		this.startTime = startTime;
		this.trace = trace;
	}

	@Override
	public final void run()
	{
		final JobOwner owner = this.owner;
		// The isDone check and the set happen under lock, so code that completes the result under
		// the same lock cannot interleave between them.
		synchronized(this.lock)
		{
			if(!this.future.delegate.isDone())
			{
				ServiceRegistry.INSTANCE.getClass();
				// Elapsed milliseconds since startTime, narrowed to int; for example, a start of
				// 1000 and a current time of 6000 give 5000.
				owner.reportResult(this.tag, (int)(SystemClock.elapsedRealtime() - this.startTime), "Timeout.", false);
				owner.statusLog.record(this.tag, "timeout");
				owner.eventTracker.track(this.tag, "timeout");
				final TraceReporter reporter = owner.reporter;
				final TraceBuilder trace = this.trace;
				trace.setMessage("Timeout");
				trace.setSuccess(false);
				reporter.submit(trace.build());
				this.future.set(Boolean.FALSE);
			}
		}
	}
}
