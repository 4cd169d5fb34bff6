// Stand-in (ExoPlayer): handed on to ExoPlayer's DefaultAllocator.
package unnamed;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class SampleAllocator {
    final DefaultAllocator allocator;

    public SampleAllocator(boolean trimOnReset, int individualAllocationSize) {
        allocator = new DefaultAllocator(trimOnReset, individualAllocationSize);
    }

    public void setTargetSize(int targetBufferSize) {
        allocator.setTargetBufferSize(targetBufferSize);
    }

    public void reset() {
        allocator.reset();
    }

    public int getTotalBytesAllocated() {
        return allocator.getTotalBytesAllocated();
    }
}
