/*
 * Deprecated one-shot builder for AdMediaPlayer. Each setter wraps its argument in a factory
 * holder stored on a single PlayerSettings object, and build() passes that same object to the new
 * player. Every setter and build() first checks the built flag, so once build() has run, any
 * further call fails the checkState assertion.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Assertions;

@Deprecated
public final class MediaPlayerBuilder {
    public final PlayerSettings settings;

    @Deprecated
    public MediaPlayerBuilder(Context context, RenderersFactory renderersFactory, byte[] marker) {
        // The context and renderers factory go into the PlayerSettings that every later call
        // mutates.
        settings = new PlayerSettings(context, renderersFactory, null);
    }

    @Deprecated
    public final AdMediaPlayer build() {
        Assertions.checkState(!settings.built);
        // Setting the flag before the player is constructed stops a second build() from reusing
        // the same settings.
        settings.built = true;
        return new AdMediaPlayer(settings);
    }

    @Deprecated
    public final MediaPlayerBuilder setEventListener(PlayerEventListener listener) {
        Assertions.checkState(!settings.built);
        settings.eventListenerFactory = new EventListenerHolder(listener);
        return this;
    }

    @Deprecated
    public final MediaPlayerBuilder setTrackSelector(TrackSelector trackSelector) {
        Assertions.checkState(!settings.built);
        settings.trackSelectorFactory = new TrackSelectionHolder(trackSelector);
        return this;
    }
}
