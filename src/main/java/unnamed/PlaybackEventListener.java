/*
 * Declares playback analytics callbacks for loads, position jumps, decoder setup, media periods,
 * dropped frames, bandwidth samples, discarded upstream data, audio underruns, input format
 * changes, read starts and video size changes. ListenerSet events such as LoadResultConsumer and
 * StringLoadConsumer cast each listener to this type before calling it.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;

/**
 * Playback callbacks, each receiving an EventTime except onDecoderInitialized, which takes
 * DecoderEventInfo.
 */
public interface PlaybackEventListener {
    /**
     * Load start and completion take ItemData for the load details, while onLoadError takes the
     * library's LoadEventInfo.
     */
    void onLoadStarted(EventTime eventTime, ItemData loadEventInfo, MediaLoadData mediaLoadData);

    /**
     * Gives both the old and the new position, plus an int reason for the jump.
     */
    void onPositionDiscontinuity(
            EventTime eventTime,
            Player.PositionInfo oldPosition,
            Player.PositionInfo newPosition,
            int reason);

    void onDecoderInitialized(DecoderEventInfo eventTime,
                              DecoderCounters decoderCounters);

    void onMediaPeriodCreated(EventTime eventTime, Object mediaPeriodId, long createTimeMs);

    void onLoadCompleted(EventTime eventTime, ItemData loadEventInfo, MediaLoadData mediaLoadData);

    void onDroppedFrames(EventTime eventTime, int droppedFrames);

    /**
     * Reports the total load time in milliseconds and the bytes loaded, together with a bitrate
     * estimate.
     */
    void onBandwidthSample(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);

    void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData);

    /**
     * Underrun details arrive as UnderrunInfo.
     */
    void onAudioUnderrun(EventTime eventTime, UnderrunInfo decoderCounters);

    /**
     * Also says whether the failed load was canceled.
     */
    void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);

    void onAudioInputChanged(EventTime eventTime, Format format);

    void onReadingStarted(EventTime eventTime, int source, long bufferPositionUs);

    void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize);

}
