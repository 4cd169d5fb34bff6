// Stand-in (Guava internals): a read-only list iterator.
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public class pw5 implements Iterator {
    final ListIterator delegate;

    public pw5(ListIterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }
}
