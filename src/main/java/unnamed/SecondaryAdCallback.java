package unnamed;

/** Events of the network 3 interstitial (MaxInterstitialManager). */
public interface SecondaryAdCallback {
    void onAdFailed();
    void onAdCompleted();
}
