/*
 * Decides whether a player should keep loading media and when playback may start, using
 * buffered-duration thresholds in microseconds and a byte target on a DefaultAllocator.
 * onTracksSelected sets the byte target from the selected track types. shouldContinueLoading
 * applies hysteresis between the min and max buffer, and shouldStartPlayback checks the start or
 * rebuffer threshold. The stop, prepare and release hooks clear the target and the buffering flag,
 * and prepare and release also reset the allocator. The defaults are 15 s min, 30 s max, 2.5 s to
 * start and 5 s after a rebuffer.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public final class LoadControl {

    public final DefaultAllocator allocator;
    public long maxBufferUs;
    public long minBufferUs;
    public boolean isBuffering;
    public long bufferForPlaybackUs;
    public int totalBytes;
    public long bufferForRebufferUs;

    public LoadControl() {
        allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        minBufferUs = 15000000L;
        maxBufferUs = 30000000L;
        bufferForPlaybackUs = 2500000L;
        bufferForRebufferUs = 5000000L;
    }

    public final void onStopped() {
        reset(false);
    }

    public final void onPrepared() {
        reset(true);
    }

    public final void onReleased() {
        reset(true);
    }

    public final void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray selections) {
        totalBytes = 0;

        // Only renderer indexes 0 and 1 add to the target, so the renderers and selections must
        // each have at least two entries.
        for(int i = 0; i < 2; ++i) {
            if (selections.get(i) != null) {
                totalBytes += MediaUtils.bufferSizeFor(renderers[i].getTrackType());
            }
        }

        allocator.setTargetBufferSize(totalBytes);
    }

    public final void reset(boolean resetAllocator) {
        totalBytes = 0;
        isBuffering = false;
        if (resetAllocator) {
            allocator.reset();
        }

    }

    /**
     * The setters take milliseconds and store microseconds; for example, 2500 ms becomes 2,500,000
     * us. The 1000L factor makes the product a long, so large inputs do not overflow int.
     */
    public final synchronized void setMinBuffer(int minBufferMs) {
        minBufferUs = minBufferMs * 1000L;
    }

    public final synchronized void setMaxBuffer(int maxBufferMs) {
        maxBufferUs = maxBufferMs * 1000L;
    }

    public final synchronized void setBufferForPlayback(int bufferForPlaybackMs) {
        bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
    }

    public final synchronized void setBufferForRebuffer(int bufferForRebufferMs) {
        bufferForRebufferUs = bufferForRebufferMs * 1000L;
    }

    public final DefaultAllocator getAllocator() {
        return allocator;
    }

    public final synchronized boolean shouldContinueLoading(long bufferedDurationUs) {
        int bufferTimeState;
        // Below the minimum (state 2), loading always continues, and above the maximum (state 0)
        // it stops. In between (state 1), loading continues only if it was already on and the
        // allocator is under totalBytes. With the 15 s and 30 s defaults, a 20 s buffer keeps
        // loading until the byte target is reached, and loading then stays off until the buffer
        // drops under 15 s.
        if (maxBufferUs < bufferedDurationUs) {
            bufferTimeState = 0;
        } else if (minBufferUs > bufferedDurationUs) {
            bufferTimeState = 2;
        } else {
            bufferTimeState = 1;
        }

        boolean targetBufferBytesReached = allocator.getTotalBytesAllocated() >= totalBytes;
        isBuffering = bufferTimeState == 2 || (bufferTimeState == 1 && isBuffering && !targetBufferBytesReached);
        return isBuffering;
    }

    public final synchronized boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering) {
        long minBufferUs = rebuffering ? bufferForRebufferUs : bufferForPlaybackUs;
        // A threshold of 0 or less lets playback start at once, whatever the buffered duration.
        return minBufferUs <= 0L || bufferedDurationUs >= minBufferUs;
    }
}
