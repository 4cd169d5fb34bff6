// Stand-in (ExoPlayer): supplies the given track selector.
package unnamed;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public class TrackSelectionHolder {
    public final TrackSelector source;

    public TrackSelectionHolder(TrackSelector source) {
        this.source = source;
    }
}
