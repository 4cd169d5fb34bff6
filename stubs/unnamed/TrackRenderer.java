// Stand-in (ExoPlayer): a renderer, of which the load control reads the track type.
package unnamed;

public interface TrackRenderer {
    int getTrackType();
}
