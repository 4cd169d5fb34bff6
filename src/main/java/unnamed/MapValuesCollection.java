/*
 * Presents the values of a CompactMap as a live collection. size and clear go straight to the map,
 * and iteration uses the map's delegate Map when it has one, else a CompactMapValueIterator over
 * the map itself.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesCollection<K, V> extends AbstractCollection<V> {
    public final CompactMap backingMap;

    public MapValuesCollection(CompactMap map) {
        this.backingMap = map;
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final Iterator<V> iterator() {
        CompactMap map = this.backingMap;
        Map<K, V> delegate = map.getDelegate();
        // The delegate is looked up on each call, so an iterator follows whichever storage the map
        // uses at that moment.
        if (delegate != null) {
            return delegate.values().iterator();
        }
        return new CompactMapValueIterator(map);
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
