package unnamed;

/**
 * Ignores its constructor arguments.
 */
public final class NoOpCallback implements ListenerEvent {

    public NoOpCallback(PlaybackEngine engine, String name, long timestamp, long duration) {
    }

    @Override
    public final void invoke(Object listener) {
        // Only the cast runs, so a listener of another type throws ClassCastException.
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
    }
}
