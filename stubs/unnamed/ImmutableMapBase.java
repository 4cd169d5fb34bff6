// Stand-in (Guava internals): the backing map of an immutable set view.
package unnamed;

public interface ImmutableMapBase {
    Object get(Object key);

    int size();
}
