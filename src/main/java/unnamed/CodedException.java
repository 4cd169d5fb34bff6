/*
 * Adds no behaviour of its own: the message, cause and error code pass unchanged to
 * ErrorCodeException.
 */
package unnamed;

public final class CodedException extends ErrorCodeException {
    public CodedException(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
