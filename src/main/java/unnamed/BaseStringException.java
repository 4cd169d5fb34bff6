package unnamed;

public final class BaseStringException extends MediaParseException {
    public BaseStringException(String str) {
        // Only the message varies; the other super arguments are fixed.
        super(str, null, false, 1);
    }
}
