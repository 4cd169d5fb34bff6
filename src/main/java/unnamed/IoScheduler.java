package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Background RxJava schedulers under the names the screens use. */
public class IoScheduler {
    public static Scheduler io() { return Schedulers.io(); }
    public static Scheduler ioThread() { return Schedulers.io(); }
    public static Scheduler instance() { return Schedulers.io(); }
    public static Scheduler subscribeThread() { return Schedulers.io(); }
    public static Scheduler computation() { return Schedulers.computation(); }
}
