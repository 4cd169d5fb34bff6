package unnamed;

public final class AudioProcessorChain {
    public final AudioProcessingStep[] processors;
    public final SilenceSkippingAudioProcessor skipSilenceProcessor;
    public final PlaybackSpeedProcessor timeStretchProcessor;

    public AudioProcessorChain(AudioProcessingStep... steps) {
        SilenceSkippingAudioProcessor silenceSkippingAudioProcessor = new SilenceSkippingAudioProcessor();
        PlaybackSpeedProcessor speedProcessor = new PlaybackSpeedProcessor();
        // only the two built-in processors are kept; none of the given steps are copied
        this.processors = new AudioProcessingStep[2];
        // This copies zero elements, but it still throws NullPointerException if steps is null.
        System.arraycopy(steps, 0, this.processors, 0, 0);
        this.skipSilenceProcessor = silenceSkippingAudioProcessor;
        this.timeStretchProcessor = speedProcessor;
        // The silence processor is always at index 0 and the speed processor at index 1.
        this.processors[0] = this.skipSilenceProcessor;
        this.processors[1] = this.timeStretchProcessor;
    }

    public final long scaleTime(long j) {
        return this.timeStretchProcessor.scaleDuration(j);
    }

    /**
     * This returns the silence processor's skipped frame count.
     */
    public final long getSkippedBytes() {
        return this.skipSilenceProcessor.getSkippedFrameCount();
    }

    /**
     * Only speed and pitch are forwarded; the same rate object is returned unchanged.
     */
    public final PlaybackRate applyParameters(PlaybackRate playbackRate) {
        this.timeStretchProcessor.setSpeed(playbackRate.speed);
        this.timeStretchProcessor.setPitch(playbackRate.pitch);
        return playbackRate;
    }

    public final boolean setSkipSilenceEnabled(boolean z) {
        this.skipSilenceProcessor.setEnabled(z);
        return z;
    }

    /**
     * This is the internal array itself, so writes to it change the chain's entries.
     */
    public final AudioProcessingStep[] getProcessors() {
        return this.processors;
    }
}
