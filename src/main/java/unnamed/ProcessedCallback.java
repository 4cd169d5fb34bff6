/*
 * ListenerSet event whose invoke casts each listener it is given to PlaybackListener, so a
 * listener of any other type throws ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ProcessedCallback implements ListenerSet.Event {
    public ProcessedCallback(PlaybackEventDispatcher dispatcher, ProcessedEvent event) {
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackListener listener = (PlaybackListener) obj;
    }
}
