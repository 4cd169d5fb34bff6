/*
 * Passes the input task's result through unchanged on success, and on failure returns whatever the
 * stored ExceptionFunction maps the cause to.
 */
package unnamed;

public final class ExceptionMappingFuture extends AbstractTaskFuture {
    public ExceptionMappingFuture(Task input, Class exceptionType, ExceptionFunction function) {
        super(input, exceptionType, function);
    }

    @Override
    public final void transformSuccess(Object result) {
        super.set(result);
    }

    @Override
    public final Object transformError(Object function, Throwable cause) throws Exception {
        return ((ExceptionFunction) function).apply(cause);
    }
}
