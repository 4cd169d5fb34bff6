/*
 * Builds a new CompositeResult on every get() call from three injected handles: text from the
 * first, a value from the second and a source from the third.
 */
package unnamed;

public final class CompositeProvider implements ProviderSupplier {
    public final ProviderHandle stringProvider;
    public final ProviderHandle valueProvider;
    public final ProviderHandle sourceProvider;

    public CompositeProvider(ProviderHandle stringProvider, ProviderHandle valueProvider, ProviderHandle sourceProvider) {
        this.stringProvider = stringProvider;
        this.valueProvider = valueProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Object get() {
        // The handles are declared as ProviderHandle but are cast to StringProvider and
        // SourceProvider here. A handle of the wrong type therefore fails with ClassCastException
        // only when get() runs, not at construction.
        String text = ((StringProvider) this.stringProvider).provide();
        InjectedValue value = (InjectedValue) this.valueProvider.get();
        InjectedSource source = ((SourceProvider) this.sourceProvider).provide();

        return new CompositeResult(text, value, source);
    }
}
