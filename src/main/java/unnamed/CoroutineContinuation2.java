/*
 * Resumption point for SuspendTask.execute: it stores the resumed result, sets the sign bit of
 * label so execute can tell a resume from a first call, and re-enters execute with itself.
 */
package unnamed;

public final class CoroutineContinuation2 extends SuspendLambdaBase {
    public int label;
    public SuspendTask owner;
    public Object result;
    public final SuspendTask coroutine;

    public CoroutineContinuation2(SuspendTask task, SuspendLambdaBase completion) {
        super(completion);
        this.coroutine = task;
    }

    @Override // unnamed.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.coroutine.execute(this);
    }
}
