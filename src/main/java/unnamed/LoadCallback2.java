/*
 * ListenerSet event whose invoke casts each listener it is given to PlaybackListener, so a
 * listener of any other type throws ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.util.ListenerSet;

public final class LoadCallback2 implements ListenerSet.Event {
    public LoadCallback2(PlaybackEventDispatcher dispatcher, Exception error) {
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackListener listener = (PlaybackListener) obj;
    }
}
