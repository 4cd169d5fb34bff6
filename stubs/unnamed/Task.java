// Stand-in for outside library code.
package unnamed;

/** A result or failure that becomes known once. */
public class Task {
    public boolean complete;
    public Object result;
    public Throwable exception;
}
