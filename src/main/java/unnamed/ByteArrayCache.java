/*
 * Pools byte arrays of at most 4096 bytes for reuse. Each pooled buffer sits in two lists:
 * insertion order, which trimToSize evicts from oldest first, and SIZE_COMPARATOR order, which get
 * scans for the first buffer long enough. All methods synchronize on the instance, keeping both
 * lists and the byte count in step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ByteArrayCache {
    public static final Comparator SIZE_COMPARATOR = new ByteArrayComparator();
    public final List recentBuffers = new ArrayList();
    public final List sizeSortedBuffers;
    public int currentSize;

    // The size limit is fixed at 4096 bytes; the argument is not used.
    public ByteArrayCache(int maxAllocation) {
        this.sizeSortedBuffers = new ArrayList(64);
        this.currentSize = 0;
    }

    public final synchronized void put(byte[] buffer) {
        if (buffer != null) {
            if (buffer.length <= 4096) {
                this.recentBuffers.add(buffer);
                int pos = Collections.binarySearch(this.sizeSortedBuffers, buffer, SIZE_COMPARATOR);
                if (pos < 0) {
                    // binarySearch gives -(insertion point) - 1 when no equal element exists, so
                    // -3 becomes index 2 and the sorted order is kept.
                    pos = -pos - 1;
                }
                this.sizeSortedBuffers.add(pos, buffer);
                this.currentSize += buffer.length;
                this.trimToSize();
            }
        }
    }

    public final synchronized byte[] get(int size) {
        for (int i = 0; i < this.sizeSortedBuffers.size(); ++i) {
            final byte[] buffer = (byte[]) this.sizeSortedBuffers.get(i);
            if (buffer.length >= size) {
                this.currentSize -= buffer.length;
                this.sizeSortedBuffers.remove(i);
                this.recentBuffers.remove(buffer);
                return buffer;
            }
        }
        // Nothing pooled is long enough; the new array joins the pool only if it is later passed
        // to put.
        return new byte[size];
    }

    public final synchronized void trimToSize() {
        while (this.currentSize > 4096) {
            final byte[] buffer = (byte[]) this.recentBuffers.remove(0);
            this.sizeSortedBuffers.remove(buffer);
            this.currentSize -= buffer.length;
        }
    }
}
