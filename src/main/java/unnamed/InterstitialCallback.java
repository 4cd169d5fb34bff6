package unnamed;

/** Events of the network 2 interstitial (AdmobInterstitialManager). */
public interface InterstitialCallback {
    void onAdFailed();
    void onAdCompleted();
    void onAdLoaded();
}
