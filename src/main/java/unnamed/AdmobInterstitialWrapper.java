/*
 * Follows the same holder pattern as AdmobInterstitialManager but reports through AdStateCallback.
 * A successful load only stores the ad and fires no callback. Showing the ad reports onAdShown,
 * dismissing it clears the ad and reports onAdCompleted, and a failed load clears any earlier ad
 * and reports onAdFailed. Callers check getInterstitialAd to learn whether an ad is ready.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Loads the network 1 interstitial; the ad is null until a load succeeds and again once shown. */
public class AdmobInterstitialWrapper {
    private static AdmobInterstitialWrapper instance;
    private InterstitialAd interstitialAd;
    private AdStateCallback callback;

    /**
     * Created lazily on the first call and then shared for the life of the process.
     */
    public static AdmobInterstitialWrapper getInstance() {
        if (instance == null) instance = new AdmobInterstitialWrapper();
        return instance;
    }

    public void setCallback(AdStateCallback callback) {
        this.callback = callback;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void loadAd(Activity activity, String adUnitId) {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Fires no callback on load; readiness shows only through getInterstitialAd.
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (callback != null) callback.onAdShown();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        if (callback != null) callback.onAdCompleted();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed reload discards an ad that loaded earlier but was not yet shown.
                interstitialAd = null;
                if (callback != null) callback.onAdFailed();
            }
        });
    }
}
