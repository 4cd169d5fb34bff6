/*
 * Supplies a ContextDependency built from a Context and ContextSettings read from two provider
 * handles.
 */
package unnamed;

import android.content.Context;

public final class ContextAwareProvider implements ProviderSupplier {
    public final ProviderHandle contextProvider;
    public final ProviderHandle paramsProvider;

    public ContextAwareProvider(ProviderHandle contextProvider, ProviderHandle paramsProvider) {
        this.contextProvider = contextProvider;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public final ContextDependency get() {
        // Both handles are read on every get call, so each call yields a new ContextDependency.
        Context context = (Context) this.contextProvider.get();
        ContextSettings settings = (ContextSettings) this.paramsProvider.get();
        return new ContextDependency(context, settings);
    }
}
