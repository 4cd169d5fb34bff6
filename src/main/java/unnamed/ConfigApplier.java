package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Holds the event time, load event info and media load data so the load-completed call can be
 * delivered to a listener later.
 */
public final class ConfigApplier implements ListenerSet.Event {
    public final EventTime eventTime;
    public final ItemData loadEventInfo;
    public final MediaLoadData mediaLoadData;


    public ConfigApplier(EventTime eventTime, ItemData loadEventInfo, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventListener)listener).onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }
}
