// Stand-in (ExoPlayer): the selection per renderer, null where a renderer has none.
package unnamed;

public interface TrackSelections {
    Object get(int index);
}
