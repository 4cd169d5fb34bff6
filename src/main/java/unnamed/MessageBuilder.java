/*
 * Fills in an fz1 message field by field, starting from fz1.getDefaultInstance() passed to the
 * superclass. Each of the seven setters calls copyOnWriteInternal if isBuilt is set, clears the
 * flag, then writes one field of instance through a static fz1 setter.
 */
package unnamed;

/**
 * Builder whose setters all write to instance through static fz1 setters and return this for chaining.
 */
public final class MessageBuilder extends GeneratedMessageLiteBuilder implements yf6 {
    public MessageBuilder() {
        super(fz1.getDefaultInstance());
    }

    /**
     * The az1 argument is ignored; this overload only delegates to the no-argument constructor.
     */
    public MessageBuilder(az1 ignored) {
        this();
    }

    public final MessageBuilder setName(String value) {
        // Every setter runs copyOnWriteInternal() and clears isBuilt before writing. New setters must
        // keep this order so the write comes after copyOnWriteInternal().
        if (this.isBuilt) {
            copyOnWriteInternal();
            // Clearing the flag means only the first setter after a build calls
            // copyOnWriteInternal, and later setters write directly.
            this.isBuilt = false;
        }
        // instance is held as the superclass type, so it is cast to fz1 for the static setter.
        fz1.setName((fz1) this.instance, value);
        return this;
    }

    public final MessageBuilder setPath(String value) {
        if (this.isBuilt) {
            copyOnWriteInternal();
            this.isBuilt = false;
        }
        fz1.setPath((fz1) this.instance, value);
        return this;
    }

    public final MessageBuilder setMimeType(String value) {
        if (this.isBuilt) {
            copyOnWriteInternal();
            this.isBuilt = false;
        }
        fz1.setMimeType((fz1) this.instance, value);
        return this;
    }

    public final MessageBuilder setSource(String value) {
        if (this.isBuilt) {
            copyOnWriteInternal();
            this.isBuilt = false;
        }
        fz1.setSource((fz1) this.instance, value);
        return this;
    }

    /**
     * The only setter that takes a long.
     */
    public final MessageBuilder setSize(long value) {
        if (this.isBuilt) {
            copyOnWriteInternal();
            this.isBuilt = false;
        }
        fz1.setSize((fz1) this.instance, value);
        return this;
    }

    public final MessageBuilder setHash(String value) {
        if (this.isBuilt) {
            copyOnWriteInternal();
            this.isBuilt = false;
        }
        fz1.setHash((fz1) this.instance, value);
        return this;
    }

    /**
     * The only setter that takes an int.
     */
    public final MessageBuilder setVersion(int value) {
        if (this.isBuilt) {
            copyOnWriteInternal();
            this.isBuilt = false;
        }
        fz1.setVersion((fz1) this.instance, value);
        return this;
    }
}
