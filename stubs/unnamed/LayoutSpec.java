// Stand-in (library of unknown origin): a layout of count slots.
package unnamed;

public class LayoutSpec {
    public final int count;

    public LayoutSpec(int count) {
        this.count = count;
    }
}
