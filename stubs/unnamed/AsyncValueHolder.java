// Stand-in (Guava internals): the future state that AtomicHelper updates.
package unnamed;

public class AsyncValueHolder {
    volatile Object value;
    volatile Waiter listeners;
    volatile ListenerNode waiters;

    public static Object getValue(AsyncValueHolder h) { return h.value; }
    /**
     * These are plain volatile writes, with none of the compare-and-set that Guava's AtomicHelper
     * does.
     */
    public static void setValue(AsyncValueHolder h, Object v) { h.value = v; }
    public static Waiter getListeners(AsyncValueHolder h) { return h.listeners; }
    public static void setListeners(AsyncValueHolder h, Waiter w) { h.listeners = w; }
    public static ListenerNode getWaiters(AsyncValueHolder h) { return h.waiters; }
    public static void setWaiters(AsyncValueHolder h, ListenerNode n) { h.waiters = n; }
}
