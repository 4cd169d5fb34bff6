/*
 * Tracks one observed state of type T and shares it with a set of listeners. The first listener
 * added reads the initial state and starts tracking, and removing the last one stops it, so a
 * subclass only tracks while someone is listening. Subclasses report changes through setState,
 * which delivers the new value to a snapshot of the listeners on the main-thread executor. The
 * lock guards both the listener set and state.
 */
package unnamed;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class ConstraintTracker<T> {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");

    public final Context appContext;
    public final Object lock = new Object();
    public final TaskExecutor taskExecutor;
    /**
     * LinkedHashSet ignores duplicate listeners and notifies in the order they were added.
     */
    public final Set<ConstraintListener<T>> listeners = new LinkedHashSet<>();
    public T state;

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public void addListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            if (listeners.add(listener)) {
                // Only the first listener starts tracking, so readInitialState runs before
                // startTracking and state is set before any change arrives.
                if (listeners.size() == 1) {
                    state = readInitialState();
                    Logger.get().debug(
                            TAG,
                            String.format(
                                    "%s: initial state = %s",
                                    getClass().getSimpleName(),
                                    state));
                    startTracking();
                }
                // Each newly added listener gets the current value at once, on the caller's
                // thread. A listener already in the set gets nothing.
                listener.onConstraintChanged(state);
            }
        }
    }

    public void removeListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            // Tracking stops only when a listener really was removed and the set is now empty.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public void setState(final T newState) {
        synchronized (lock) {
            // Equal values, including two nulls, are dropped, so listeners only hear about real
            // changes.
            if (Objects.equals(state, newState)) return;
            state = newState;
            // The copy is taken under the lock, so listeners added or removed before the posted
            // task runs do not change who receives this value.
            final List<ConstraintListener<T>> listenersCopy = new ArrayList<>(listeners);
            taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (ConstraintListener<T> listener : listenersCopy) {
                        listener.onConstraintChanged(newState);
                    }
                }
            });
        }
    }

    public abstract T readInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();
}
