// Stand-in for the Facebook Audience Network SDK public API: loads answer "no fill", nothing is shown.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
