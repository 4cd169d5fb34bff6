// Stand-in (Guava internals): a future that, when run, takes the input task's result or maps its failure.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Unlike Guava, run() skips the cancellation and already-run checks and never clears input,
 * exceptionType or fallback.
 */
public abstract class AbstractTaskFuture extends AbstractFuture<Object> implements Runnable {
    final Task input;
    final Class exceptionType;
    final Object fallback;

    public AbstractTaskFuture(Task input, Class exceptionType, Object fallback) {
        this.input = input;
        this.exceptionType = exceptionType;
        this.fallback = fallback;
    }

    public abstract void transformSuccess(Object result);

    public abstract Object transformError(Object fallback, Throwable cause) throws Exception;

    @Override
    public void run() {
        Throwable cause = input.exception;
        if (cause == null) {
            transformSuccess(input.result);
        } else if (!exceptionType.isInstance(cause)) {
            setException(cause);
        } else {
            try {
                set(transformError(fallback, cause));
            } catch (Throwable t) {
                setException(t);
            }
        }
    }
}
