/*
 * A base for sequences that always report themselves as flat with depth 0, leaving only the
 * three-argument matches check to subclasses.
 */
package unnamed;

public abstract class FixedMatcher extends BaseSequence {

  public abstract boolean matches(BaseSequence seq1, int index1, int index2);

  @Override
  public final boolean isFlat() {
    return true;
  }

  @Override
  public final int getDepth() {
    return 0;
  }
}
