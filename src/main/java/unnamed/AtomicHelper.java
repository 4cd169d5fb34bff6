package unnamed;

import javax.annotation.CheckForNull;

/**
 * Abstract operations on the waiter, listener and value fields of ax5 and lx5, with the mechanism
 * supplied by subclasses.
 */
public abstract class AtomicHelper {
    public AtomicHelper(ax5$a accessMarker) {
    }

    public abstract void setThread(lx5 node, Thread thread);

    public abstract void setNext(lx5 node, @CheckForNull lx5 next);

    /**
     * Both expect and update may be null here.
     */
    public abstract boolean casWaiters(
            ax5 future, @CheckForNull lx5 expect, @CheckForNull lx5 update);

    public abstract boolean casListeners(ax5 future, @CheckForNull ex5 expect, ex5 update);

    public abstract boolean casValue(ax5 future, @CheckForNull Object expect, Object update);

    public abstract lx5 getAndSetWaiters(ax5 future, lx5 newValue);

    public abstract ex5 getAndSetListeners(ax5 future, ex5 newValue);
}
