/*
 * Carries the listener and target folder, and from its background thread posts a MoveTask to the
 * activity's main thread, where the move actually starts.
 */
package norvilin.galleryalbum.gallery2019.Activity;

public class MoveThread implements Runnable {
    public final MoveListener listener;
    public final String folderName;

    public MoveThread(MoveListener listener, String folderName) {
        this.listener = listener;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        this.listener.activity.runOnUiThread(new MoveTask(this));
    }
}
