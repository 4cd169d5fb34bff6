// Stand-in for outside library code.
package unnamed;

/** A provider of one dependency, read through zzb(). */
public interface DependencyProvider {
    Object zzb();
}
