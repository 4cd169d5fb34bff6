// Stand-in (RxJava NewThreadWorker): a worker with its own thread; shutdown() shuts it down
// after the running task, dispose() at once.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NewThreadWorker extends Scheduler.Worker {
    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    @Override
    public Disposable schedule(Runnable run, long delayTime, TimeUnit unit) {
        java.util.concurrent.Future<?> f = executor.schedule(run, delayTime, unit);
        return () -> f.cancel(true);
    }

    public void shutdown() {
        executor.shutdown();
    }

    @Override
    public void dispose() {
        executor.shutdownNow();
    }
}
