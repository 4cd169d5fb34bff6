// Stand-in (ads SDK's ExoPlayer wrapper): the player built from the builder's settings.
package unnamed;

public class AdMediaPlayer {
    public final PlayerSettings settings;

    public AdMediaPlayer(PlayerSettings settings) {
        this.settings = settings;
    }
}
