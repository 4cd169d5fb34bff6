// Stand-in (Guava internals): the elements of a collection that pass a predicate.
package unnamed;

import com.google.common.base.Predicate;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Filters lazily, but add() throws UnsupportedOperationException, where Guava's version checks the
 * predicate, then adds.
 */
public class ForwardingCollection extends AbstractCollection {
    final Collection unfiltered;
    final Predicate predicate;

    public ForwardingCollection(Collection unfiltered, Predicate predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        return com.google.common.collect.Iterators.filter(unfiltered.iterator(), predicate);
    }

    @Override
    public int size() {
        int n = 0;
        for (Object o : this) n++;
        return n;
    }
}
