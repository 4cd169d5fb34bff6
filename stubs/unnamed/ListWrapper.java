// Stand-in (Guava internals): a multimap's list for one key.
package unnamed;

import java.util.List;

public class ListWrapper {
    public final MapBasedMultimap multimap;
    public final Object key;
    public List delegate;

    public ListWrapper(MapBasedMultimap multimap, Object key, List delegate) {
        this.multimap = multimap;
        this.key = key;
        this.delegate = delegate;
    }

    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    /** Registers this list in the map once it holds its first element. */
    public void addToMap() {
        multimap.map.put(key, delegate);
    }
}
