package unnamed;

/**
 * Factory that builds a new ax4 on every zzb call.
 */
public final class ComponentFactory implements wj6 {
    public final kk6 qjProvider;
    public final kk6 gzProvider;
    public final kk6 cnProvider;
    public final kk6 jxProvider;
    public ComponentFactory(kk6 qjProvider, kk6 gzProvider, kk6 cnProvider, kk6 jxProvider) {
        this.qjProvider = qjProvider;
        this.gzProvider = gzProvider;
        this.cnProvider = cnProvider;
        this.jxProvider = jxProvider;
    }
    @Override
    public final Object zzb() {
        qj5 qjInstance = (qj5) qjProvider.zzb();
        gz5 gzInstance = (gz5) gzProvider.zzb();
        // cnProvider and jxProvider must be a dx4 and a kx4, because they are cast directly rather
        // than read through zzb.
        cn2 cnInstance = ((dx4) cnProvider).a();
        jx4 jxInstance = ((kx4) jxProvider).zzb();

        return new ax4(qjInstance, gzInstance, cnInstance, jxInstance, null);
    }
}
