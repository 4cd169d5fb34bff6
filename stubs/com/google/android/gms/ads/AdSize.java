// Stand-in for the Google Mobile Ads SDK public API: loads answer "no fill", nothing is shown.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
