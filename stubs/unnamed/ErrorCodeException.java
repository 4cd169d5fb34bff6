// Stand-in (library of unknown origin): an exception with an error code.
package unnamed;

public class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
