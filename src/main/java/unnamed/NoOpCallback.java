/*
 * Listener event whose constructor discards all its arguments and whose invoke only casts the
 * listener to PlaybackEventListener, so dispatching it calls no listener method.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.util.ListenerSet;

public final class NoOpCallback implements ListenerSet.Event {

    public NoOpCallback(EventTime eventTime, String name, long timestamp, long duration) {
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
    }
}
