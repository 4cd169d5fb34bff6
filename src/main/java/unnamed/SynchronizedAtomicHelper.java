/*
 * Implements AtomicHelper's swap and compare-and-set operations by locking on the holder object.
 * Each read-then-write of its listeners, waiters or value is therefore atomic with respect to
 * other calls that lock the same holder. Comparisons use ==, so equal but distinct objects do not
 * match. setNext and setThread write node fields directly, without a lock. The marker argument is
 * ignored, and null is passed to the superclass.
 */
package unnamed;

import javax.annotation.CheckForNull;

public final class SynchronizedAtomicHelper extends AtomicHelper {

    public SynchronizedAtomicHelper(AsyncHelperFactory marker) {
        super(null);
    }

    @Override
    public final Waiter getAndSetListeners(AsyncValueHolder obj, Waiter newValue) {
        synchronized (obj) {
            Waiter oldValue = AsyncValueHolder.getListeners(obj);
            // Writes only when the reference changes, and returns the previous value either way.
            if (oldValue != newValue) AsyncValueHolder.setListeners(obj, newValue);
            return oldValue;
        }
    }

    @Override
    public final ListenerNode getAndSetWaiters(AsyncValueHolder obj, ListenerNode newValue) {
        synchronized (obj) {
            ListenerNode oldValue = AsyncValueHolder.getWaiters(obj);
            if (oldValue != newValue) AsyncValueHolder.setWaiters(obj, newValue);
            return oldValue;
        }
    }

    @Override
    public final void setNext(ListenerNode node, @CheckForNull ListenerNode newValue) {
        node.next = newValue;
    }

    @Override
    public final void setThread(ListenerNode node, Thread newValue) {
        node.thread = newValue;
    }

    @Override
    public final boolean casListeners(AsyncValueHolder obj, @CheckForNull Waiter expect, Waiter newValue) {
        synchronized (obj) {
            if (AsyncValueHolder.getListeners(obj) == expect) {
                AsyncValueHolder.setListeners(obj, newValue);
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean casValue(AsyncValueHolder obj, @CheckForNull Object expect, Object newValue) {
        synchronized (obj) {
            // With value null, casValue(obj, null, x) stores x and returns true; an identical
            // second call sees x and returns false.
            if (AsyncValueHolder.getValue(obj) == expect) {
                AsyncValueHolder.setValue(obj, newValue);
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean casWaiters(AsyncValueHolder obj, @CheckForNull ListenerNode expect, @CheckForNull ListenerNode newValue) {
        synchronized (obj) {
            if (AsyncValueHolder.getWaiters(obj) == expect) {
                AsyncValueHolder.setWaiters(obj, newValue);
                return true;
            }
            return false;
        }
    }

}
