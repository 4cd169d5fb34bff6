// Stand-in (Guava internals): a multimap kept as a map of lists with a total size.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class MapBasedMultimap {
    public final Map map = new HashMap();
    public int totalSize;

    public static void incrementTotalSize(MapBasedMultimap m) {
        m.totalSize++;
    }
}
