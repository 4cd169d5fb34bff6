// Stand-in (androidx.work internals): what cancelling work reaches through the work manager.
package unnamed;

import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import java.util.List;

public interface WorkManagerImpl {
    WorkDatabase getWorkDatabase();

    Processor getProcessor();

    List<Scheduler> getSchedulers();

    Object getConfiguration();

    /** Runs work; stopAndCancelWork stops a running one for good. */
    interface Processor {
        boolean stopAndCancelWork(String workSpecId);
    }
}
