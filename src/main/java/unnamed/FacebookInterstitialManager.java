/*
 * One lazily made shared instance keeps the latest interstitial and a single callback, which it
 * tells of failure, display and dismissal.
 */
package unnamed;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** Loads the network 5 (Audience Network) interstitial; null after a failed load. */
public class FacebookInterstitialManager {
    private static FacebookInterstitialManager instance;
    private InterstitialAd interstitialAd;
    private RewardedCallback callback;

    public static FacebookInterstitialManager getInstance() {
        if (instance == null) instance = new FacebookInterstitialManager();
        return instance;
    }

    public void setCallback(RewardedCallback callback) {
        this.callback = callback;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void loadAd(Activity activity, String placementId) {
        final InterstitialAd ad = new InterstitialAd(activity, placementId);
        // The ad is stored before it finishes loading, so getInterstitialAd can return an ad that
        // is still loading or, after a failure, null.
        interstitialAd = ad;
        ad.setAdListener(new InterstitialAdListener() {
            public void onError(Ad a, AdError error) {
                // The identity check stops a late error from an older ad clearing a newer one
                // loaded since.
                if (interstitialAd == ad) interstitialAd = null;
                if (callback != null) callback.onAdFailed();
            }

            public void onAdLoaded(Ad a) {
            }

            public void onInterstitialDisplayed(Ad a) {
                if (callback != null) callback.onAdShown();
            }

            public void onInterstitialDismissed(Ad a) {
                // A dismissed ad is dropped, so another loadAd is needed before the next show.
                interstitialAd = null;
                if (callback != null) callback.onAdCompleted();
            }
        });
        ad.loadAd();
    }
}
