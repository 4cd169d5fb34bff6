package unnamed;

/**
 * Outcome of an interstitial request. AdManager reports completed, unavailable and shown; the
 * screens answer under closed/dismissed, failed/failedToShow and shown/opened.
 */
public interface AdCallback2 {
    default void onAdCompleted() { onAdClosed(); }
    default void onAdUnavailable() { onAdFailed(); }
    default void onAdClosed() { onAdDismissed(); }
    default void onAdFailed() { onAdFailedToShow(); }
    default void onAdShown() { onAdOpened(); }
    default void onAdDismissed() {}
    default void onAdFailedToShow() {}
    default void onAdOpened() {}
}
