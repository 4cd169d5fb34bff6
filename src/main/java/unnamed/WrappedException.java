/*
 * Subclass of qx1 that adds only a no-argument constructor and one that passes a cause to qx1.
 */
package unnamed;

public class WrappedException extends qx1 {
    public WrappedException() {
    }

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
