// Stand-in (RxJava NewThreadWorker, obfuscated name): a worker with its own thread; f() shuts it down
// after the running task, dispose() at once.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ry7 extends Scheduler.Worker {
    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    @Override
    public hx7 schedule(Runnable run, long delayTime, TimeUnit unit) {
        java.util.concurrent.Future<?> f = executor.schedule(run, delayTime, unit);
        return () -> f.cancel(true);
    }

    public void f() {
        executor.shutdown();
    }

    @Override
    public void dispose() {
        executor.shutdownNow();
    }
}
