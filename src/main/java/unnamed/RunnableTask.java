/*
 * Runnable that, when run, calls handler.j with null and the stored listener.
 */
package unnamed;

public final class RunnableTask implements Runnable {
    public final vw2 handler;
    public final uw2 listener;

    /**
     * adContext is accepted but not stored.
     */
    public RunnableTask(vw2 handler, m22 adContext, uw2 listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        handler.j(null, this.listener);
    }
}
