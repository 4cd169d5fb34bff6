// Stand-in for outside library code.
package unnamed;

public interface AdapterRequestProvider extends ProviderHandle {
    AdapterRequest provide();
}
