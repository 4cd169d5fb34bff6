package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.impl.OperationImpl;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.DependencyDao;
import androidx.work.impl.model.WorkSpecDao;

import java.util.LinkedList;
import java.util.UUID;

/**
 * A {@link Runnable} that cancels work together with all work depending on it.
 */

public abstract class WorkRunnable implements Runnable {

    public final OperationImpl mOperation = new OperationImpl();

    public abstract void doWork();

    /**
     * A {@link WorkRunnable} that cancels work given a unique work identifier.
     *
     * @param id          The work id of the work to cancel
     * @param workManager The {@link WorkManagerImpl} used to access the database
     * @return A {@link WorkRunnable} which cancels the provided Work when run
     */
    public static WorkRunnable cancelWorkById(@NonNull final UUID id,
                                              @NonNull final WorkManagerImpl workManager) {

        return new WorkRunnable() {
            @Override
            public void doWork() {
                RoomDatabase workDatabase = workManager.getWorkDatabase();
                workDatabase.beginTransaction();
                try {
                    // Cancelling the chain and committing happen in one transaction, so dependents
                    // are never left half-cancelled.
                    cancelWorkChain(workManager, id.toString());
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                // Rescheduling runs after endTransaction, so the schedulers read the committed
                // states.
                rescheduleEligibleWork(workManager);
            }
        };
    }

    /**
     * A {@link WorkRunnable} that cancels work given a unique name.
     *
     * @param name        The unique name of the work to cancel
     * @param workManager The {@link WorkManagerImpl} used to access the database
     * @return A {@link WorkRunnable} which cancels the Work of the provided name when run
     */
    public static WorkRunnable cancelWorkByName(@NonNull final String name,
                                                @NonNull final WorkManagerImpl workManager,
                                                final boolean shouldRescheduleEligibleWork) {

        return new WorkRunnable() {
            @Override
            public void doWork() {
                WorkDatabase workDatabase = workManager.getWorkDatabase();
                workDatabase.beginTransaction();
                try {
                    for (String workSpecId :
                            workDatabase.workSpecDao().getUnfinishedWorkWithName(name)) {
                        cancelWorkChain(workManager, workSpecId);
                    }
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                // The caller chooses whether to reschedule.
                if (shouldRescheduleEligibleWork) {
                    rescheduleEligibleWork(workManager);
                }
            }
        };
    }

    /**
     * A {@link WorkRunnable} that cancels work in a {@link WorkManagerImpl} given a tag.
     *
     * @param tag         The shared tag of work to cancel
     * @param workManager The {@link WorkManagerImpl} used to access the database
     * @return A {@link WorkRunnable} which cancels the tagged work when run
     */
    public static WorkRunnable cancelWorkByTag(
            @NonNull final String tag,
            @NonNull final WorkManagerImpl workManager) {

        return new WorkRunnable() {
            @Override
            public void doWork() {
                WorkDatabase workDatabase = workManager.getWorkDatabase();
                workDatabase.beginTransaction();
                try {
                    for (String workSpecId :
                            workDatabase.workSpecDao().getUnfinishedWorkWithTag(tag)) {
                        cancelWorkChain(workManager, workSpecId);
                    }
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                rescheduleEligibleWork(workManager);
            }
        };
    }

    @NonNull
    public Operation getResult() {
        return mOperation;
    }

    @Override
    public void run() {
        // Every Throwable is turned into a FAILURE state, so the operation always reaches a final
        // state.
        try {
            doWork();
            mOperation.setState(Operation.SUCCESS);
        } catch (Throwable exception) {
            mOperation.setState(new Operation.State.FAILURE(exception));
        }
    }

    /**
     * Cancels a work chain (and all of its dependent work) and stops it in the processor
     * and in every scheduler.
     *
     * @param workManager The {@link WorkManagerImpl} to execute on
     */
    public void cancelWorkChain(WorkManagerImpl workManager, @NonNull String workSpecId) {

        WorkDatabase workDatabase = workManager.getWorkDatabase();
        // States are written in the database first. Then the processor and every scheduler stop
        // the work.
        cancelDependents(workDatabase, workSpecId);

        workManager.getProcessor().stopAndCancelWork(workSpecId);
        for (Scheduler scheduler : workManager.getSchedulers()) {
            scheduler.cancel(workSpecId);
        }
    }

    /**
     * Breadth-first walk over all work that depends on workSpecId. There is no visited set, so an
     * id reachable along two paths is processed once per path. The walk ends only if the
     * dependencies form no cycle.
     */
    public final void cancelDependents(WorkDatabase workDatabase, String workSpecId) {

        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        DependencyDao dependencyDao = workDatabase.dependencyDao();
        LinkedList<String> idsToProcess = new LinkedList<>();
        idsToProcess.add(workSpecId);
        while (!idsToProcess.isEmpty()) {
            String id = idsToProcess.remove();
            WorkInfo.State state = workSpecDao.getState(id);
            // SUCCEEDED and FAILED keep their state, but their dependents are still visited.
            if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
                workSpecDao.setState(WorkInfo.State.CANCELLED, id);
            }
            idsToProcess.addAll(dependencyDao.getDependentWorkIds(id));
        }
    }

    /**
     * Schedules the remaining eligible work again.
     *
     * @param workManager The {@link WorkManagerImpl} to execute on
     */
    public void rescheduleEligibleWork(WorkManagerImpl workManager) {
        Schedulers.schedule(
                workManager.getConfiguration(),
                workManager.getWorkDatabase(),
                workManager.getSchedulers());
    }
}
