// Stand-in for outside library code.
package unnamed;

/** Builder base: c is the message being built, d is set once it has been built. */
public abstract class ke6 {
    public Object c;
    public boolean d;

    protected ke6(Object message) {
        c = message;
    }

    /** Copy-on-write hook; nothing here shares a built message, so there is nothing to copy. */
    protected void q() {
    }
}
