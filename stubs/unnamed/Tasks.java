// Stand-in for outside library code.
package unnamed;

public final class Tasks {
    public static Task immediateResult(Object result) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.complete(result);
        return source.task;
    }
}
