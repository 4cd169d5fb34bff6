/*
 * Callbacks for an ad's named events and for its load, close, impression, failure and finish
 * signals.
 */
package unnamed;

public interface AdEventListener {
    void onAdEvent(AdContext adContext, String adName, String adClassName);

    void onAdLoaded();

    void onAdClosed();

    void onAdImpression();

    void onAdFailed();

    void onAdFinished();
}
