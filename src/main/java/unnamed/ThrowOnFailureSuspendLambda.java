package unnamed;

/** Suspend step that checks its result for failure and then returns it. */
public final class ThrowOnFailureSuspendLambda extends SuspendBlock {

  @Override
  public final Object invokeSuspend(Object result) {
    // The result is returned unchanged once throwOnFailure returns normally.
    ResultChecks.throwOnFailure(result);
    return result;
  }

  public ThrowOnFailureSuspendLambda(Resumable completion, CoroutineEnv context) {
    super(completion, context);
  }
}
