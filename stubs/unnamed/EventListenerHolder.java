// Stand-in (ExoPlayer): supplies the given event listener.
package unnamed;

public class EventListenerHolder {
    public final PlayerEventListener listener;

    public EventListenerHolder(PlayerEventListener listener) {
        this.listener = listener;
    }
}
