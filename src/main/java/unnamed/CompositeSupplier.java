/*
 * Supplier that queries both provider handles on every get() call and combines their results into
 * a new CompositeSignal.
 */
package unnamed;

public final class CompositeSupplier implements ProviderSupplier {
    public final ProviderHandle signalProvider;
    public final ProviderHandle configProvider;

    public CompositeSupplier(ProviderHandle signalProvider, ProviderHandle configProvider) {
        this.signalProvider = signalProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final CompositeSignal get() {
        // The first handle must be a SignalSourceProvider, or this cast throws ClassCastException.
        SignalSource signals = ((SignalSourceProvider)this.signalProvider).get();
        AdConfig config = (AdConfig)this.configProvider.get();
        return new CompositeSignal(signals, config);
    }
}
