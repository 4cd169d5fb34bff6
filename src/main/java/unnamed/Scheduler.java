package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    /**
     * System property read once at class load. The value is in minutes and defaults to 15.
     */
    static final String DRIFT_TOLERANCE_KEY = "rx2.scheduler.drift-tolerance";
    static final long DRIFT_DEFAULT_TIMEOUT = 15;

    static {
        TimeUnit.MINUTES.toNanos(Long.getLong(DRIFT_TOLERANCE_KEY, DRIFT_DEFAULT_TIMEOUT));
    }

    public abstract Worker createWorker();

    public Disposable scheduleDirect(Runnable r) {
        // A zero delay in nanoseconds asks the worker to run the task as soon as it can.
        return scheduleDirect(r, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Runs the task on a new worker; the worker is disposed once the task has run.
     */
    public Disposable scheduleDirect(Runnable r, long delay, TimeUnit unit) {
        final Worker w = createWorker();
        // The task is wrapped by RxJavaPlugins.onSchedule before it is scheduled. The returned handle can dispose the
        // worker before the task has run.
        final Runnable decoratedRun = RxJavaPlugins.onSchedule(r);
        ScheduledRunnable task = new ScheduledRunnable(decoratedRun, w);
        w.schedule(task, delay, unit);

        return task;
    }

    public static abstract class Worker implements Disposable {

        public abstract Disposable schedule(Runnable run, long delayTime, TimeUnit unit);

        public Disposable scheduleNow(Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }

        public long now(TimeUnit unit) {
            // Based on wall-clock milliseconds, so clock changes affect it and coarser units
            // truncate; for example, 1500 ms becomes 1 second.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

    }

    /**
     * Runs a task and then disposes the worker it was scheduled on.
     */
    public static final class ScheduledRunnable implements Disposable, Runnable {

        public final Runnable task;

        public final Worker worker;

        public Thread runner;

        public ScheduledRunnable(Runnable task, Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public void run() {
            // Records the running thread so that dispose can tell whether it was called from
            // inside the task.
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // Runs even if the task throws, so the worker is always released. runner is
                // cleared afterwards.
                dispose();
                runner = null;
            }
        }

        @Override
        public void dispose() {
            // When called from the task's own thread on a NewThreadWorker, this calls shutdown() instead of
            // dispose().
            if (runner == Thread.currentThread() && worker instanceof NewThreadWorker) {
                ((NewThreadWorker) worker).shutdown();
            } else {
                worker.dispose();
            }
        }
    }
}
