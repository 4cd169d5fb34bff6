// Stand-in (ExoPlayer): a player listener told when playback ends.
package unnamed;

public interface PlaybackListener {
    void onPlaybackEnded();
}
