/*
 * Holds a layout spec, the given initialFlags array as passed, and two false-filled arrays sized
 * to layoutSpec.count.
 */
package unnamed;

public final class SearchState {

    public final LayoutSpec layoutSpec;
    public final boolean[] initialFlags;
    public final boolean[] firstFlags;
    public final boolean[] secondFlags;

    public SearchState(LayoutSpec layoutSpec, boolean[] initialFlags) {
        this.layoutSpec = layoutSpec;
        this.initialFlags = initialFlags;
        int count = layoutSpec.count;
        this.firstFlags = new boolean[count];
        this.secondFlags = new boolean[count];
    }
}
