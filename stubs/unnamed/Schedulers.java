// Stand-in (androidx.work): hands enqueued work to the schedulers again.
package unnamed;

import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import java.util.List;

public final class Schedulers {
    /** The stand-in schedulers keep no queue of their own, so there is nothing to hand on again. */
    public static void schedule(Object configuration, WorkDatabase workDatabase, List<Scheduler> schedulers) {
    }
}
