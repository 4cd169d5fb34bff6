package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class FailureHandler implements SuccessContinuation {
  public final TaskCompletionSource completer;

  public FailureHandler(TaskCompletionSource completer) {
    this.completer = completer;
  }

  /**
   * The error must be an Exception; the continuation then completes with null.
   */
  @Override
  public final Task then(Object error) {
    completer.setException((Exception) error);
    return Tasks.forResult(null);
  }
}
