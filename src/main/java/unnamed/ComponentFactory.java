/*
 * Builds a new ax4 on each zzb call from four providers and passes null as the fifth argument. The
 * first two providers are read through zzb. The third and fourth are cast to dx4 and kx4 and read
 * through a() and zzb().
 */
package unnamed;

public final class ComponentFactory implements DependencyFactory {
    public final DependencyProvider qjProvider;
    public final DependencyProvider gzProvider;
    public final DependencyProvider cnProvider;
    public final DependencyProvider jxProvider;
    public ComponentFactory(DependencyProvider qjProvider, DependencyProvider gzProvider, DependencyProvider cnProvider, DependencyProvider jxProvider) {
        this.qjProvider = qjProvider;
        this.gzProvider = gzProvider;
        this.cnProvider = cnProvider;
        this.jxProvider = jxProvider;
    }
    @Override
    public final Object zzb() {
        qj5 qjInstance = (qj5) qjProvider.zzb();
        gz5 gzInstance = (gz5) gzProvider.zzb();
        // cnProvider must be a dx4 and jxProvider a kx4, or these casts throw ClassCastException.
        cn2 cnInstance = ((dx4) cnProvider).a();
        jx4 jxInstance = ((kx4) jxProvider).zzb();

        return new ax4(qjInstance, gzInstance, cnInstance, jxInstance, null);
    }
}
