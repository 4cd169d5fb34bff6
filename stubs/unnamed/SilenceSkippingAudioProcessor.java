// Stand-in (ExoPlayer): handed on to ExoPlayer's SilenceSkippingAudioProcessor.
package unnamed;

public class SilenceSkippingAudioProcessor implements AudioProcessingStep {
    final com.google.android.exoplayer2.audio.SilenceSkippingAudioProcessor processor =
            new com.google.android.exoplayer2.audio.SilenceSkippingAudioProcessor();

    public long getSkippedFrameCount() {
        return processor.getSkippedFrames();
    }

    public void setEnabled(boolean enabled) {
        processor.setEnabled(enabled);
    }
}
