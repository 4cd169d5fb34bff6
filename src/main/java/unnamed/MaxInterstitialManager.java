/*
 * Keeps one lazily created instance that loads an AppLovin MAX interstitial and forwards its
 * outcome to the callback. A load failure calls onAdFailed, and hiding the shown ad calls
 * onAdCompleted. Showing the ad is left to the caller, through getInterstitialAd.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/** Loads the network 3 (MAX) interstitial. */
public class MaxInterstitialManager {
    private static MaxInterstitialManager instance;
    private MaxInterstitialAd interstitialAd;
    private SecondaryAdCallback callback;

    public static MaxInterstitialManager getInstance() {
        if (instance == null) instance = new MaxInterstitialManager();
        return instance;
    }

    /**
     * The callback is read only when an event fires, so setting it after loadAd still takes
     * effect. A null callback drops the events.
     */
    public void setCallback(SecondaryAdCallback callback) {
        this.callback = callback;
    }

    public MaxInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void loadAd(Activity activity, String adUnitId) {
        // Each call replaces the previous ad object and its listener.
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            public void onAdLoaded(MaxAd ad) {
            }

            public void onAdLoadFailed(String id, MaxError error) {
                if (callback != null) callback.onAdFailed();
            }

            public void onAdDisplayed(MaxAd ad) {
            }

            public void onAdHidden(MaxAd ad) {
                if (callback != null) callback.onAdCompleted();
            }
        });
        interstitialAd.loadAd();
    }
}
