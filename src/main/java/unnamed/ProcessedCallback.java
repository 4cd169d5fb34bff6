package unnamed;

public final class ProcessedCallback implements ListenerEvent {
    public ProcessedCallback(PlaybackEventDispatcher dispatcher, ProcessedEvent event) {
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackListener listener = (PlaybackListener) obj;
    }
}
