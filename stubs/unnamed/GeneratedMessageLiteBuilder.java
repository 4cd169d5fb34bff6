// Stand-in for outside library code.
package unnamed;

/** Builder base: instance is the message being built, isBuilt is set once it has been built. */
public abstract class GeneratedMessageLiteBuilder {
    public Object instance;
    public boolean isBuilt;

    protected GeneratedMessageLiteBuilder(Object message) {
        instance = message;
    }

    /** Copy-on-write hook; nothing here shares a built message, so there is nothing to copy. */
    protected void copyOnWriteInternal() {
    }
}
