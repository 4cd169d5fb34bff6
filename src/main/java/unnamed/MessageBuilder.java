package unnamed;

/**
 * Builder whose setters all write to c through static fz1 setters and return this for chaining.
 */
public final class MessageBuilder extends ke6 implements yf6 {
    public MessageBuilder() {
        super(fz1.I());
    }

    /**
     * The argument is ignored, so this behaves exactly like the no-argument constructor.
     */
    public MessageBuilder(az1 ignored) {
        this();
    }

    public final MessageBuilder setName(String value) {
        // Every setter runs q() and clears d before writing. New setters must keep this order so
        // the write comes after q().
        if (this.d) {
            q();
            this.d = false;
        }
        fz1.O((fz1) this.c, value);
        return this;
    }

    public final MessageBuilder setPath(String value) {
        if (this.d) {
            q();
            this.d = false;
        }
        fz1.M((fz1) this.c, value);
        return this;
    }

    public final MessageBuilder setMimeType(String value) {
        if (this.d) {
            q();
            this.d = false;
        }
        fz1.N((fz1) this.c, value);
        return this;
    }

    public final MessageBuilder setSource(String value) {
        if (this.d) {
            q();
            this.d = false;
        }
        fz1.L((fz1) this.c, value);
        return this;
    }

    /**
     * Size takes a long, while setVersion takes an int.
     */
    public final MessageBuilder setSize(long value) {
        if (this.d) {
            q();
            this.d = false;
        }
        fz1.J((fz1) this.c, value);
        return this;
    }

    public final MessageBuilder setHash(String value) {
        if (this.d) {
            q();
            this.d = false;
        }
        fz1.K((fz1) this.c, value);
        return this;
    }

    public final MessageBuilder setVersion(int value) {
        if (this.d) {
            q();
            this.d = false;
        }
        fz1.P((fz1) this.c, value);
        return this;
    }
}
