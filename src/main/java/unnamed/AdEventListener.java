package unnamed;

/**
 * Ad lifecycle callbacks. onAdEvent also passes the ad's context, name and class name.
 */
public interface AdEventListener {
    void onAdEvent(AdContext oAdContext, String oAdName, String oAdClassName);

    void onAdLoaded();

    void onAdClosed();

    void onAdImpression();

    void onAdFailed();

    void onAdFinished();
}
