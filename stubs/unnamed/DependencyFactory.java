// Stand-in for outside library code.
package unnamed;

/** A provider that builds a new value on each zzb() call. */
public interface DependencyFactory extends DependencyProvider {
}
