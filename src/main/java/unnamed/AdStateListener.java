/*
 * Declares four no-argument ad events: loaded, failed, shown and clicked.
 */
package unnamed;

public interface AdStateListener {
    void onAdLoaded();
    void onAdFailed();
    void onAdShown();
    void onAdClicked();
}
