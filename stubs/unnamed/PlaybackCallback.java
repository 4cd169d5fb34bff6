// Stand-in (ExoPlayer analytics): the media load data of a load event, under the name ConfigApplier uses.
package unnamed;

public interface PlaybackCallback extends LoadInfo {
}
