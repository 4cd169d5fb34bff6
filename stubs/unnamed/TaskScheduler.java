// Stand-in (androidx.work TaskExecutor): where listener callbacks run.
package unnamed;

import java.util.concurrent.Executor;

public interface TaskScheduler {
    Executor getExecutor();
}
