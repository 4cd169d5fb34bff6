// Stand-in for outside library code.
package unnamed;

public interface TaskListener {
    void onStart(TaskRecord task, String taskName);

    void onStop(TaskRecord task, String taskName);

    void onSuccess(TaskRecord task, String taskName);

    void onFailure(TaskRecord task, String taskName, Throwable error);
}
