/*
 * Supplies a signal type spec named "ttc" spanning the SIGNALS and RENDERER stages; create returns
 * the holder's instance.
 */
package unnamed;

public final class SignalTypeSupplier implements ProviderSupplier {
    public static SignalTypeSupplier create() {
        return SignalTypeSupplierHolder.instance();
    }

    @Override
    public final Object get() {
        // Each call builds a new spec.
        return new SignalTypeSpec("ttc", AdPipelineStage.SIGNALS, AdPipelineStage.RENDERER);
    }
}
