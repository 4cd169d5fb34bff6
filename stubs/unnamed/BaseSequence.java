// Stand-in (library of unknown origin): a sequence that may nest others.
package unnamed;

public abstract class BaseSequence {
    public abstract boolean isFlat();

    public abstract int getDepth();
}
