// Stand-in for outside library code.
package unnamed;

public interface dx4 extends DependencyProvider {
    cn2 a();
}
