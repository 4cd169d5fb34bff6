// Stand-in (library of unknown origin): type only.
package unnamed;

public interface EventCallback {
}
