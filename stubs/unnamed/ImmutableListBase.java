// Stand-in (Guava internals): an immutable list over the given elements.
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;
import java.util.List;

public class ImmutableListBase {
    final List list;

    public ImmutableListBase(List list) {
        this.list = list;
    }

    /** Copies the elements into array from offset on and returns the offset after them. */
    public int copyIntoArray(Object[] array, int offset) {
        for (Object o : list) array[offset++] = o;
        return offset;
    }

    public UnmodifiableIterator listIterator(int index) {
        return Iterators.unmodifiableIterator(list.listIterator(index));
    }
}
