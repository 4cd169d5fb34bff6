/*
 * Keeps one process-wide holder for a loaded interstitial. On success loadAd stores the ad and
 * reports onAdLoaded; on failure it clears the ad and reports onAdFailed. Dismissing the shown ad
 * clears it again and reports onAdCompleted. Callers show the ad from getInterstitialAd themselves
 * and must set the callback before loading to hear the outcome.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Loads the network 2 interstitial; the ad is null until a load succeeds and again once shown. */
public class AdmobInterstitialManager {
    private static AdmobInterstitialManager instance;
    private InterstitialAd interstitialAd;
    private InterstitialCallback callback;

    public static AdmobInterstitialManager getInstance() {
        if (instance == null) instance = new AdmobInterstitialManager();
        return instance;
    }

    /**
     * Holds a single callback: the latest one set receives all later events, including those of
     * loads started earlier.
     */
    public void setCallback(InterstitialCallback callback) {
        this.callback = callback;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void loadAd(Activity activity, String adUnitId) {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before the callback runs, so a callback that checks
                        // getInterstitialAd sees no ad and can load a fresh one.
                        interstitialAd = null;
                        if (callback != null) callback.onAdCompleted();
                    }
                });
                if (callback != null) callback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
                if (callback != null) callback.onAdFailed();
            }
        });
    }
}
