package unnamed;

public final class FailureHandler implements SuccessContinuation {
  public final TaskCompletionSource completer;

  public FailureHandler(TaskCompletionSource completer) {
    this.completer = completer;
  }

  /**
   * The error must be a Throwable; the continuation then completes with null.
   */
  @Override
  public final Task apply(Object error) {
    completer.setException((Throwable) error);
    return Tasks.immediateResult(null);
  }
}
