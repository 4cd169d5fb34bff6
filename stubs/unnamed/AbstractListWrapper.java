// Stand-in (Guava internals): iterator over a ListWrapper that fails once the list was replaced.
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractListWrapper implements Iterator {
    final ListWrapper wrapper;
    final List original;
    public final Iterator delegateIterator;

    public AbstractListWrapper(ListWrapper wrapper) {
        this(wrapper, wrapper.delegate.iterator());
    }

    public AbstractListWrapper(ListWrapper wrapper, Iterator delegateIterator) {
        this.wrapper = wrapper;
        this.original = wrapper.delegate;
        this.delegateIterator = delegateIterator;
    }

    public void validateIterator() {
        if (wrapper.delegate != original) throw new ConcurrentModificationException();
    }

    @Override
    public boolean hasNext() {
        validateIterator();
        return delegateIterator.hasNext();
    }

    @Override
    public Object next() {
        validateIterator();
        return delegateIterator.next();
    }

    /**
     * Unlike Guava, which also drops a now-empty key collection, this stub only lowers the total
     * size.
     */
    @Override
    public void remove() {
        delegateIterator.remove();
        wrapper.multimap.totalSize--;
    }
}
