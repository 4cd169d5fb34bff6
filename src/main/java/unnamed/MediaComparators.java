/*
 * Builds the ascending comparator for a sort mode and reverses it for DESCENDING. Any mode not
 * listed in the switch falls through to date modified.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

/** Comparators of media items for a sort mode and order. */
public class MediaComparators {
    public static Comparator<MediaItem> of(SortMode mode, SortOrder order) {
        Comparator<MediaItem> c;
        switch (mode) {
            case NAME: c = (a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())); break;
            case SIZE: c = (a, b) -> Long.compare(sizeOf(a), sizeOf(b)); break;
            case NUMERIC: c = new MediaItem.ItemComparator(); break;
            default: c = (a, b) -> Long.compare(a.getDateModified(), b.getDateModified());
        }
        return order == SortOrder.DESCENDING ? Collections.reverseOrder(c) : c;
    }

    private static long sizeOf(MediaItem m) {
        // A stored size of 0 or less, when the path is known, is replaced by the file's length on
        // disk; that length is 0 for a file that doesn't exist.
        return m.getSize() > 0 || m.getPath() == null ? m.getSize() : new File(m.getPath()).length();
    }
}
