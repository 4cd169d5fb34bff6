// Stand-in (ExoPlayer analytics): the event time of a playback event, under the name ConfigApplier uses.
package unnamed;

public interface PlaybackEngine extends PlaybackEventTime {
}
