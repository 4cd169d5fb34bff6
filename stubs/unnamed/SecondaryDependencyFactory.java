// Stand-in for outside library code.
package unnamed;

public interface SecondaryDependencyFactory extends ProviderHandle {
    SecondaryDependency create();
}
