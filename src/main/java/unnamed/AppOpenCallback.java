package unnamed;

/** App-open ad events. AppOpenManager reports loaded, closed and showed; the splash answers under start, dismissed and shown. */
public interface AppOpenCallback {
    void onAdFailed();
    void onAdShown();
    void onAdDismissed();
    void onAdStart();
    default void onAdLoaded() { onAdStart(); }
    default void onAdClosed() { onAdDismissed(); }
    default void onAdShowed() { onAdShown(); }
}
