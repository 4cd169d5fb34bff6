/*
 * Adapts a RunnableProvider to ProviderSupplier; both getters call provide() afresh on every call,
 * with no caching.
 */
package unnamed;

public final class RunnableSupplier implements ProviderSupplier {
    public final RunnableProvider delegate;

    public RunnableSupplier(RunnableProvider provider) {
        this.delegate = provider;
    }

    public final Runnable getRunnable() {
        return this.delegate.provide();
    }

    @Override // unnamed.ProviderSupplier
    public final Object get() {
        return this.delegate.provide();
    }
}
