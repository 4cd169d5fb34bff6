/*
 * Iterator that yields one given value exactly once, then reports that no elements remain.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

public final class SingleValueIterator<T> extends UnmodifiableIterator<T> {
    public final T value;
    public boolean consumed;

    public SingleValueIterator(T t) {
        value = t;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final T next() {
        // A second call to next throws NoSuchElementException; a null value is still returned
        // once.
        if (consumed) {
            throw new NoSuchElementException();
        }
        consumed = true;
        return value;
    }
}
