/*
 * A ListenerSet event built from a load's time, event info and media data. Invoking it casts each
 * listener to PlaybackEventListener.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LoadResultConsumer implements ListenerSet.Event {
    /**
     * None of the arguments is stored.
     */
    public LoadResultConsumer(EventTime eventTime,
                              LoadEventInfo loadEventInfo,
                              MediaLoadData mediaLoadData) {
    }

    @Override
    public final void invoke(Object listener) {
        // A listener that is not a PlaybackEventListener fails here with ClassCastException.
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
    }
}
