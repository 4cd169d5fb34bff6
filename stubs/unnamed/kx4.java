// Stand-in for outside library code.
package unnamed;

public interface kx4 extends kk6 {
    @Override
    jx4 zzb();
}
