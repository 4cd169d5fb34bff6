// Stand-in for outside library code.
package unnamed;

public class CombinedDependency {
    public final PrimaryDependency primary;
    public final SecondaryDependency secondary;
    public final TertiaryDependency tertiary;

    public CombinedDependency(PrimaryDependency primary, SecondaryDependency secondary, TertiaryDependency tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
