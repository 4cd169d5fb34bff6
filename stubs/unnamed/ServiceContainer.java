// Stand-in (library of unknown origin): type only.
package unnamed;

public abstract class ServiceContainer {
}
