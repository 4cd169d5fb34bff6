/*
 * Abstract sample with a microsecond timestamp and flags; subclasses define consume.
 */
package unnamed;

public abstract class TimedSample extends TransferBase {
    public long timestampUs;
    public int flags;

    public abstract void consume();
}
