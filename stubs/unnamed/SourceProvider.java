// Stand-in for outside library code.
package unnamed;

public interface SourceProvider extends ProviderHandle {
    InjectedSource provide();
}
