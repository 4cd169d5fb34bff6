// Stand-in for the Google Mobile Ads SDK public API: loads answer "no fill", nothing is shown.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
