package unnamed;

public final class LoadResultConsumer implements ListenerAction {
    /**
     * The arguments are not stored.
     */
    public LoadResultConsumer(PlaybackEventTime eventTime,
                              LoadEventDetails loadEventInfo,
                              MediaInfo mediaLoadData) {
    }

    @Override
    public final void invoke(Object listener) {
        // Throws ClassCastException when listener is not a PlaybackEventListener; nothing else
        // runs.
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
    }
}
