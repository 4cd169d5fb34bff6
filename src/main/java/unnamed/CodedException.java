package unnamed;

public final class CodedException extends ErrorCodeException {
    /**
     * Only forwards the message, cause and integer code to ErrorCodeException.
     */
    public CodedException(String str, Throwable th, int i) {
        super(str, th, i);
    }
}
