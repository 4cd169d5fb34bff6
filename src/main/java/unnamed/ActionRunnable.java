/*
 * Completes the held task source with a StatusResult of code 3 each time the runnable runs.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ActionRunnable implements Runnable {
    public final TaskCompletionSource taskSource;

    public ActionRunnable(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A second run throws IllegalStateException, because a TaskCompletionSource accepts only
        // one result.
        this.taskSource.setResult(new StatusResult(3));
    }
}
