// Stand-in for outside library code.
package unnamed;

public interface StringProvider extends ProviderHandle {
    String provide();
}
