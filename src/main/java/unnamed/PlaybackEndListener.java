/*
 * When playback ends, tells the host's controller, if the host has one, that playback has ended.
 */
package unnamed;

public final class PlaybackEndListener implements PlaybackListener {
    public final VideoHost host;

    public PlaybackEndListener(VideoHost videoHost) {
        this.host = videoHost;
    }

    @Override // unnamed.PlaybackListener
    public final void onPlaybackEnded() {
        if (host.getController() != null) {
            host.getController().notifyEnded();
        }
    }
}
