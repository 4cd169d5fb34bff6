// Stand-in (ExoPlayer ListenerSet.Event), under the other name the events use.
package unnamed;

public interface ListenerEvent extends ListenerAction {
}
