package unnamed;

public interface AdStateListener {
    void onAdLoaded();
    void onAdFailedToLoad();
    void onAdShown();
    void onAdDismissed();
}
