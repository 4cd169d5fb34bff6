// Stand-in (Guava internals): Set equality and hashing as java.util.Set defines them.
package unnamed;

import java.util.Set;

public final class SetUtils {
    public static boolean equalsImpl(Set s, Object o) {
        return o instanceof Set && s.size() == ((Set) o).size() && s.containsAll((Set) o);
    }

    public static int hashCodeImpl(Set s) {
        int h = 0;
        for (Object o : s) h += o == null ? 0 : o.hashCode();
        return h;
    }
}
