package unnamed;

public final class StringLoadConsumer implements ListenerAction {
    /**
     * The arguments are not stored.
     */
    public StringLoadConsumer(PlaybackEventTime eventTime, String decoderName) {
    }

    @Override
    public final void invoke(Object listener) {
        // Throws ClassCastException when listener is not a PlaybackEventListener; nothing else
        // runs.
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
    }
}
