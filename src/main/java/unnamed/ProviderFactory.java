/*
 * Creates a new aw3 on each zzb call from four arguments: the context provider's value, the oe5
 * that settingsProvider returns through a(), a fresh m23, and null. zzb does not read
 * executorProvider.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements DependencyFactory {
    public final DependencyProvider contextProvider;
    public final DependencyProvider settingsProvider;
    public final DependencyProvider executorProvider;

    public ProviderFactory(DependencyProvider contextProvider, DependencyProvider settingsProvider, DependencyProvider executorProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object zzb() {
        Context context = (Context) contextProvider.zzb();
        // settingsProvider must be an ot3, or this cast throws ClassCastException. Unlike the
        // context, it is read through a() rather than zzb().
        ot3 settings = (ot3) settingsProvider;
        oe5 config = settings.a();
        return new aw3(context, config, new m23(), null);
    }
}
