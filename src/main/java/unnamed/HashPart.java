package unnamed;

/** 64 bits of an image hash. */
public class HashPart {
    public final long bits;

    public HashPart(long bits) {
        this.bits = bits;
    }
}
