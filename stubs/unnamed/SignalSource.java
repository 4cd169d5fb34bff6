// Stand-in for outside library code.
package unnamed;

public interface SignalSource {
}
