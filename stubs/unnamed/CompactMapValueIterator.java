// Stand-in (Guava internals): iterates a CompactMap's values.
package unnamed;

import java.util.Iterator;

public class CompactMapValueIterator implements Iterator {
    final Iterator it;

    /**
     * Ignores the delegate map, unlike Guava's CompactHashMap.
     */
    public CompactMapValueIterator(CompactMap map) {
        it = map.values.iterator();
    }

    @Override
    public boolean hasNext() {
        return it.hasNext();
    }

    @Override
    public Object next() {
        return it.next();
    }
}
