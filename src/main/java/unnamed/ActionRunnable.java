package unnamed;

public final class ActionRunnable implements Runnable {
    public final TaskCompletionSource taskSource;

    public ActionRunnable(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each run completes the task with StatusResult code 3.
        this.taskSource.complete(new StatusResult(3));
    }
}
