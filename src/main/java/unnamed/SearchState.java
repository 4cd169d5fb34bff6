package unnamed;

public final class SearchState {

    public final LayoutSpec layoutSpec;
    public final boolean[] initialFlags;
    public final boolean[] firstFlags;
    public final boolean[] secondFlags;

    /**
     * The given array is kept as is; both work arrays start all false, sized by layoutSpec.count.
     */
    public SearchState(LayoutSpec layoutSpecs, boolean[] visitedCount) {
        this.layoutSpec = layoutSpecs;
        this.initialFlags = visitedCount;
        int count = layoutSpecs.count;
        this.firstFlags = new boolean[count];
        this.secondFlags = new boolean[count];
    }
}
