package unnamed;

import java.io.IOException;

/**
 * Playback callbacks, each receiving a PlaybackEventTime except onDecoderInitialized, which takes
 * DecoderEventInfo.
 */
public interface PlaybackEventListener {
    void onLoadStarted(PlaybackEventTime eventTime, ItemData loadEventInfo, LoadInfo mediaLoadData);

    void onPositionDiscontinuity(
            PlaybackEventTime eventTime,
            PlaybackPosition oldPosition,
            PlaybackPosition newPosition,
            int reason);

    void onDecoderInitialized(DecoderEventInfo eventTime,
                              DecoderStats decoderCounters);

    void onMediaPeriodCreated(PlaybackEventTime eventTime, Object mediaPeriodId, long createTimeMs);

    void onLoadCompleted(PlaybackEventTime eventTime, ItemData loadEventInfo, LoadInfo mediaLoadData);

    void onDroppedFrames(PlaybackEventTime eventTime, int droppedFrames);

    /**
     * totalLoadTimeMs is in milliseconds and totalBytesLoaded is in bytes, giving a sample for
     * bitrateEstimate.
     */
    void onBandwidthSample(PlaybackEventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);

    void onUpstreamDiscarded(PlaybackEventTime eventTime, MediaInfo mediaLoadData);

    void onAudioUnderrun(PlaybackEventTime eventTime, UnderrunInfo decoderCounters);

    /**
     * The IOException that ended the load, with wasCanceled telling whether the load was
     * cancelled.
     */
    void onLoadError(PlaybackEventTime eventTime, LoadEventDetails loadEventInfo, MediaInfo mediaLoadData, IOException error, boolean wasCanceled);

    void onAudioInputChanged(PlaybackEventTime eventTime, FormatInfo format);

    /**
     * bufferPositionUs is in microseconds.
     */
    void onReadingStarted(PlaybackEventTime eventTime, int source, long bufferPositionUs);

    void onVideoSizeChanged(PlaybackEventTime eventTime, VideoSizeInfo videoSize);

}
