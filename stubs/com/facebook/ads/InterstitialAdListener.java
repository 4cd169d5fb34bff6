// Stand-in for the Facebook Audience Network SDK public API: loads answer "no fill", nothing is shown.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
