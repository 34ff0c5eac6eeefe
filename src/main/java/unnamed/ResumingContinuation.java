/*
 * Continuation for a suspending SuspendHost call. On resume it stores the result and re-enters
 * SuspendHost.execute with itself, so execution continues from label.
 */
package unnamed;

public final class ResumingContinuation extends SuspendLambdaBase
{
	public int label;
	public SuspendHost savedHost;
	public PendingAction savedAction;
	public HostState savedState;
	public Guard savedGuard;
	public Object result;
	public final SuspendHost host;

	public ResumingContinuation(SuspendHost host, CallerContinuation caller)
	{
		super(caller);
		this.host = host;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		// Stored first so the re-entered call can read it.
		this.result = obj;
		// Flag the continuation as resumed before re-entering the suspending call
		this.label |= Integer.MIN_VALUE;
		return SuspendHost.execute(this.host, null, this);
	}
}
