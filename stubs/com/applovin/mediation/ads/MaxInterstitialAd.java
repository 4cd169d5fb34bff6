// Stand-in for the AppLovin MAX SDK public API: loads answer "no fill", nothing is shown.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** Never ready: loadAd answers onAdLoadFailed with "no fill". */
public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, noFill());
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    static MaxError noFill() {
        return new MaxError() {
            public int getCode() {
                return NO_FILL;
            }

            public String getMessage() {
                return "No fill";
            }
        };
    }
}
