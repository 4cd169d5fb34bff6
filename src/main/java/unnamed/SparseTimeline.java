/*
 * Holds values keyed by int time in ascending order. get(time) returns the entry with the largest
 * key not above time, or the first entry when time is before every key. currentIndex remembers the
 * last lookup position, so nearby queries step only a few entries back or forward. Values are
 * treated as SharedSampleMetadata: replaced, trimmed and cleared entries are passed to
 * SampleQueue.releaseSharedMetadata.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Consumer;

import android.util.SparseArray;

public final class SparseTimeline {
    public final SparseArray entries = new SparseArray<>();
    /**
     * -1 means unused since construction or since clear; otherwise it is a valid index into
     * entries.
     */
    public int currentIndex = -1;
    /**
     * callback is not stored.
     */
    public SparseTimeline(Consumer callback) {
    }
    public final Object get(int time) {
        if (this.currentIndex == -1) {
            this.currentIndex = 0;
        }
        while (true) {
            int i = this.currentIndex;
            // First steps back until the current key is not after time or the first entry is
            // reached. The inner loop then steps forward while the next key is still not after
            // time. Example: with keys 0, 10, 20 and currentIndex 2, get(15) steps back to 1,
            // finds 20 > 15, stops and returns the value at key 10.
            if (i <= 0 || time >= this.entries.keyAt(i)) {
                while (this.currentIndex < this.entries.size() - 1 && time >= this.entries.keyAt(this.currentIndex + 1)) {
                    this.currentIndex++;
                }
                return this.entries.valueAt(this.currentIndex);
            }
            this.currentIndex--;
        }
    }
    public final Object last() {
        // Returns the entry with the highest time and requires at least one entry.
        return this.entries.valueAt(this.entries.size() - 1);
    }
    public final void append(int time, Object value) {
        if (this.currentIndex == -1) {
            // -1 is allowed only while the array is empty, so this asserts emptiness before the
            // first append.
            Assertions.checkState(this.entries.size() == 0);
            this.currentIndex = 0;
        }
        if (this.entries.size() > 0) {
            int keyAt = this.entries.keyAt(this.entries.size() - 1);
            // time must not be below the last key. On an equal time, the old value passes through
            // SampleQueue.releaseSharedMetadata and append then replaces it.
            Assertions.checkArgument(time >= keyAt);
            if (keyAt == time) {
                SampleQueue.releaseSharedMetadata((SharedSampleMetadata) this.entries.valueAt(this.entries.size() - 1));
            }
        }
        // A key above every existing key is added at the end; an equal key replaces the old value,
        // which was released just above.
        this.entries.append(time, value);
    }
    public final void clear() {
        for (int i = 0; i < this.entries.size(); i++) {
            // Every value must be a SharedSampleMetadata, and each one goes through
            // SampleQueue.releaseSharedMetadata before the array is cleared.
            SampleQueue.releaseSharedMetadata((SharedSampleMetadata) this.entries.valueAt(i));
        }
        this.currentIndex = -1;
        this.entries.clear();
    }
    /**
     * Removes leading entries whose successor's key is not after time, and always keeps the last
     * entry. Example: with keys 0, 10, 20, trimBefore(15) releases and removes key 0, then stops
     * because 15 < 20, leaving 10 and 20, so key 10 still covers time 15.
     */
    public final void trimBefore(int time) {
        int i = 0;
        while (i < this.entries.size() - 1) {
            if (time < this.entries.keyAt(i + 1)) {
                return;
            }
            SampleQueue.releaseSharedMetadata((SharedSampleMetadata) this.entries.valueAt(i));
            this.entries.removeAt(i);
            // Each removal before the cursor shifts it back by one so it stays on the same entry;
            // at 0 it stays at 0.
            if (this.currentIndex > 0) {
                this.currentIndex--;
            }
        }
    }
    public final boolean isEmpty() {
        return this.entries.size() == 0;
    }
}
