// Stand-in (ads video view): a view whose controller is told when playback ends.
package unnamed;

public interface VideoHost {
    Controller getController();

    interface Controller {
        void notifyEnded();
    }
}
