// Stand-in for outside library code.
package unnamed;

/** A provider of one dependency; the same contract as ProviderHandle. */
public interface InstanceFactory extends ProviderHandle {
}
