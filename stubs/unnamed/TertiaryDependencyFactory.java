// Stand-in for outside library code.
package unnamed;

public interface TertiaryDependencyFactory extends ProviderHandle {
    TertiaryDependency create();
}
