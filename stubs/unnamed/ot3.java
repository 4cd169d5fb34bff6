// Stand-in for outside library code.
package unnamed;

public interface ot3 extends DependencyProvider {
    oe5 a();
}
