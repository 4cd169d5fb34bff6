// Stand-in for outside library code.
package unnamed;

public class TaskCompletionSource {
    public final Task task = new Task();

    public void complete(Object result) {
        task.result = result;
        task.complete = true;
    }

    public void setException(Throwable error) {
        task.exception = error;
        task.complete = true;
    }
}
