// Stand-in for outside library code.
package unnamed;

public interface SignalSourceProvider extends ProviderHandle {
    @Override
    SignalSource get();
}
