// Stand-in for outside library code.
package unnamed;

public interface kk6 {
    Object zzb();
}
