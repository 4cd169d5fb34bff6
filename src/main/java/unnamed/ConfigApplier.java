package unnamed;

/**
 * Holds the engine, config and callback so the load-completed call can be delivered to a listener
 * later.
 */
public final class ConfigApplier implements ListenerEvent {
    public final PlaybackEngine engine;
    public final ItemData config;
    public final PlaybackCallback callback;


    public ConfigApplier(PlaybackEngine engine, ItemData config, PlaybackCallback callback) {
        this.engine = engine;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackEngine engine = this.engine;
        ItemData config = this.config;
        PlaybackCallback callback = this.callback;
        ((PlaybackEventListener)listener).onLoadCompleted(engine, config, callback);
    }
}
