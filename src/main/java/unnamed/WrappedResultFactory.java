package unnamed;

/**
 * Each get call takes the provider's result, casts it to ResultRecord and wraps it.
 */
public final class WrappedResultFactory implements ProviderSupplier {

    public final ProviderHandle provider;

    public WrappedResultFactory(ProviderHandle provider) {
        this.provider = provider;
    }

    @Override
    public final WrappedResult get() {
        ResultRecord record = (ResultRecord) this.provider.get();
        return new WrappedResult(record);
    }
}
