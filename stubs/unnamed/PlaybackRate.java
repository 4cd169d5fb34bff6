// Stand-in (ExoPlayer PlaybackParameters): playback speed and pitch.
package unnamed;

public class PlaybackRate {
    public final float speed;
    public final float pitch;

    public PlaybackRate(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
