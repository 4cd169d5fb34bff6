/*
 * Builds a fixed two-stage audio chain, with silence skipping at index 0 and Sonic speed and pitch
 * at index 1. Its setters and queries reach each stage directly, and playback parameters reach
 * only the Sonic stage.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.SilenceSkippingAudioProcessor;
import com.google.android.exoplayer2.audio.SonicAudioProcessor;

public final class AudioProcessorChain {
    public final AudioProcessor[] processors;
    public final SilenceSkippingAudioProcessor skipSilenceProcessor;
    public final SonicAudioProcessor timeStretchProcessor;

    public AudioProcessorChain(AudioProcessor... steps) {
        SilenceSkippingAudioProcessor silenceSkippingAudioProcessor = new SilenceSkippingAudioProcessor();
        SonicAudioProcessor speedProcessor = new SonicAudioProcessor();
        // only the two built-in processors are kept; none of the given steps are copied
        this.processors = new AudioProcessor[2];
        System.arraycopy(steps, 0, this.processors, 0, 0);
        this.skipSilenceProcessor = silenceSkippingAudioProcessor;
        this.timeStretchProcessor = speedProcessor;
        this.processors[0] = this.skipSilenceProcessor;
        this.processors[1] = this.timeStretchProcessor;
    }

    /**
     * Maps a playout duration to the media duration it covers at the Sonic stage's current speed;
     * at speed 2.0, 1000 microseconds of output cover about 2000 microseconds of media.
     */
    public final long scaleTime(long playoutDuration) {
        return this.timeStretchProcessor.getMediaDuration(playoutDuration);
    }

    public final long getSkippedOutputFrameCount() {
        return this.skipSilenceProcessor.getSkippedFrames();
    }

    /**
     * Only speed and pitch are forwarded; the same parameters object is returned unchanged.
     */
    public final PlaybackParameters applyParameters(PlaybackParameters playbackParameters) {
        this.timeStretchProcessor.setSpeed(playbackParameters.speed);
        this.timeStretchProcessor.setPitch(playbackParameters.pitch);
        return playbackParameters;
    }

    /**
     * Returns the flag as it was given, not a value read back from the processor.
     */
    public final boolean setSkipSilenceEnabled(boolean skipSilenceEnabled) {
        this.skipSilenceProcessor.setEnabled(skipSilenceEnabled);
        return skipSilenceEnabled;
    }

    /**
     * Returns the internal array itself, so writes into it change the chain.
     */
    public final AudioProcessor[] getProcessors() {
        return this.processors;
    }
}
