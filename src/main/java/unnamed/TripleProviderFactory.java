/*
 * Builds a new CombinedDependency on each get call from three sources. The first handle is read
 * with get, while the second and third are cast to their factory types and asked to create a fresh
 * instance.
 */
package unnamed;

public final class TripleProviderFactory implements ProviderSupplier {
    public final ProviderHandle firstProvider;
    public final ProviderHandle secondProvider;
    public final ProviderHandle thirdProvider;

    public TripleProviderFactory(ProviderHandle providerHandle1, ProviderHandle providerHandle2, ProviderHandle providerHandle3) {
        firstProvider = providerHandle1;
        secondProvider = providerHandle2;
        thirdProvider = providerHandle3;
    }

    @Override
    public final Object get() {
        PrimaryDependency primary = (PrimaryDependency) firstProvider.get();
        // Throws ClassCastException if this handle is not a SecondaryDependencyFactory; the third
        // handle has the same requirement for its type.
        SecondaryDependency secondary = ((SecondaryDependencyFactory) secondProvider).create();
        TertiaryDependency tertiary = ((TertiaryDependencyFactory) thirdProvider).create();
        return new CombinedDependency(primary, secondary, tertiary);
    }
}
