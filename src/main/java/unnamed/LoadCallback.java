/*
 * Callbacks for a load's start, finish, cancellation, error and release.
 */
package unnamed;

public interface LoadCallback {
    void onStarted();
    void onFinished();
    void onCancelled();
    void onError(Exception ex);

    void onReleased();
}
