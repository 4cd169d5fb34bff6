/*
 * Keeps a multiset of ints in a max-first PriorityQueue and caches the largest in max, which is
 * Integer.MIN_VALUE when empty. Both methods run under the same lock. remove recomputes max from
 * the queue head and wakes any thread waiting on lock.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.PriorityQueue;

public final class MaxValueTracker {

    public final Object lock;

    public final PriorityQueue<Integer> values;

    public int max;

    public MaxValueTracker() {
        lock = new Object();
        values = new PriorityQueue<>(/* initialCapacity= */ 10, Collections.reverseOrder());
        max = Integer.MIN_VALUE;
    }

    public void add(int value) {
        synchronized (lock) {
            values.add(value);
            max = Math.max(max, value);
        }
    }

    public void remove(int value) {
        synchronized (lock) {
            // The int is boxed and passed to remove(Object), which drops one equal occurrence.
            // Duplicates therefore stay, and removing an absent value leaves the queue unchanged.
            values.remove(value);
            if (values.isEmpty()) {
                max = Integer.MIN_VALUE;
            } else {
                Integer head = values.peek();
                Assertions.checkNotNull(head);
                max = head;
            }
            lock.notifyAll();
        }
    }
}
