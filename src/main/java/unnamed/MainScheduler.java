package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The Android main-thread RxJava scheduler under the names the screens use. */
public class MainScheduler {
    public static Scheduler main() { return AndroidSchedulers.mainThread(); }
    public static Scheduler mainThread() { return AndroidSchedulers.mainThread(); }
    public static Scheduler instance() { return AndroidSchedulers.mainThread(); }
}
