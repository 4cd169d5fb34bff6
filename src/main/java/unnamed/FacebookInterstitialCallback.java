package unnamed;

/** Events of the network 5 interstitial (FacebookInterstitialManager). */
public interface FacebookInterstitialCallback {
    void onAdFailed();
    void onAdCompleted();
    void onAdShown();
}
