// Stand-in (Guava internals): an immutable list over the given elements.
package unnamed;

import java.util.List;

public class pu5 {
    final List list;

    public pu5(List list) {
        this.list = list;
    }

    /** Copies the elements into array from offset on and returns the offset after them. */
    public int b(Object[] array, int offset) {
        for (Object o : list) array[offset++] = o;
        return offset;
    }

    public pw5 listIterator(int index) {
        return new pw5(list.listIterator(index));
    }
}
