// Stand-in (Guava internals): a small map that keeps its values in a list until it moves to a delegate map.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompactMap {
    public final List values = new ArrayList();
    public Map delegate;

    public Map getDelegate() {
        return delegate;
    }

    public void clear() {
        values.clear();
        delegate = null;
    }

    public int size() {
        return delegate != null ? delegate.size() : values.size();
    }
}
