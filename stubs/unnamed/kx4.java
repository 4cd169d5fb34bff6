// Stand-in for outside library code.
package unnamed;

public interface kx4 extends DependencyProvider {
    @Override
    jx4 zzb();
}
