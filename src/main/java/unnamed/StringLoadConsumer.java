/*
 * A ListenerSet event built from an event time and a decoder name; invoking it casts each
 * listener.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.util.ListenerSet;

public final class StringLoadConsumer implements ListenerSet.Event {
    public StringLoadConsumer(EventTime eventTime, String decoderName) {
    }

    @Override
    public final void invoke(Object listener) {
        // Throws ClassCastException for a listener that is not a PlaybackEventListener.
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
    }
}
