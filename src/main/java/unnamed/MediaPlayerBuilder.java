package unnamed;

import android.content.Context;

@Deprecated
public final class MediaPlayerBuilder {
    public final PlayerSettings settings;

    @Deprecated
    public MediaPlayerBuilder(Context context, RendererSource rendererSource, byte[] marker) {
        settings = new PlayerSettings(context, rendererSource, null);
    }

    @Deprecated
    public final AdMediaPlayer build() {
        PlayerSettings settings = this.settings;
        // The flag is set before the player is created, so build() succeeds only once.
        StateChecks.checkState(!settings.built);
        settings.built = true;
        return new AdMediaPlayer(settings);
    }

    @Deprecated
    public final MediaPlayerBuilder setEventListener(PlayerEventListener listener) {
        PlayerSettings settings = this.settings;
        StateChecks.checkState(!settings.built);
        // Each setter replaces any earlier listener or selector instead of adding another.
        settings.eventListenerFactory = new EventListenerHolder(listener);
        return this;
    }

    @Deprecated
    public final MediaPlayerBuilder setTrackSelector(TrackSelectionSource selectionSource) {
        PlayerSettings settings = this.settings;
        StateChecks.checkState(!settings.built);
        settings.trackSelectorFactory = new TrackSelectionHolder(selectionSource);
        return this;
    }
}
