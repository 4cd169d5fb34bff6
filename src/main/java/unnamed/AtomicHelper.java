/*
 * Abstract base with seven operations that take an AsyncValueHolder or a ListenerNode. Three are
 * compare-and-set on waiters, listeners and value, two are get-and-set on waiters and listeners,
 * and two are plain writes of a node's thread and next link.
 */
package unnamed;

import javax.annotation.CheckForNull;

/**
 * Abstract operations on the waiter, listener and value fields of AsyncValueHolder, with the mechanism
 * supplied by subclasses.
 */
public abstract class AtomicHelper {
    /**
     * The constructor neither stores nor reads accessMarker.
     */
    public AtomicHelper(AsyncHelperFactory accessMarker) {
    }

    public abstract void setThread(ListenerNode node, Thread thread);

    public abstract void setNext(ListenerNode node, @CheckForNull ListenerNode next);

    public abstract boolean casWaiters(
            AsyncValueHolder future, @CheckForNull ListenerNode expect, @CheckForNull ListenerNode update);

    public abstract boolean casListeners(AsyncValueHolder future, @CheckForNull Waiter expect, Waiter update);

    public abstract boolean casValue(AsyncValueHolder future, @CheckForNull Object expect, Object update);

    public abstract ListenerNode getAndSetWaiters(AsyncValueHolder future, ListenerNode newValue);

    public abstract Waiter getAndSetListeners(AsyncValueHolder future, Waiter newValue);
}
