package unnamed;

/** Events of the network 3 interstitial (MaxInterstitialManager). */
public interface MaxInterstitialCallback {
    void onAdFailed();
    void onAdCompleted();
}
