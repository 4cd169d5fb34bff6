// Stand-in (Guava internals): a listenable future, type only.
package unnamed;

public interface fz5 {
}
