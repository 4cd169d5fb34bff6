// Stand-in (androidx.work WorkInfo.State): the state of one piece of work.
package unnamed;

public enum WorkState {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}
