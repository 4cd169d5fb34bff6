// Stand-in (ExoPlayer): handed on to ExoPlayer's SonicAudioProcessor.
package unnamed;

import com.google.android.exoplayer2.audio.SonicAudioProcessor;

public class PlaybackSpeedProcessor implements AudioProcessingStep {
    final SonicAudioProcessor sonic = new SonicAudioProcessor();

    public long scaleDuration(long playoutDurationUs) {
        return sonic.getMediaDuration(playoutDurationUs);
    }

    public void setSpeed(float speed) {
        sonic.setSpeed(speed);
    }

    public void setPitch(float pitch) {
        sonic.setPitch(pitch);
    }
}
