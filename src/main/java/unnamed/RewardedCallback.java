package unnamed;

/** Events of the network 5 interstitial (FacebookInterstitialManager). */
public interface RewardedCallback {
    void onAdFailed();
    void onAdCompleted();
    void onAdShown();
}
