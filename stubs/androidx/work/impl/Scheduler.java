// Stand-in (androidx.work, not on Maven Central): a scheduler that can drop scheduled work.
package androidx.work.impl;

public interface Scheduler {
    void cancel(String workSpecId);
}
