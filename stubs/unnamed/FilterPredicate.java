// Stand-in (Guava internals): the predicate of a filtered collection.
package unnamed;

public interface FilterPredicate {
    boolean apply(Object o);
}
