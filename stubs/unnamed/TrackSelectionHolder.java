// Stand-in (ExoPlayer): supplies the given track selector.
package unnamed;

public class TrackSelectionHolder {
    public final TrackSelectionSource source;

    public TrackSelectionHolder(TrackSelectionSource source) {
        this.source = source;
    }
}
