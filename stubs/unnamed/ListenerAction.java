// Stand-in (ExoPlayer ListenerSet.Event): delivers one event to a listener.
package unnamed;

public interface ListenerAction {
    void invoke(Object listener);
}
