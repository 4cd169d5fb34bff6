package unnamed;

/** Events of the network 1 interstitial (AdmobInterstitialWrapper). */
public interface AdStateCallback {
    void onAdFailed();
    void onAdCompleted();
    void onAdShown();
}
