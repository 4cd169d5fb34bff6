// Stand-in for the Facebook Audience Network SDK public API: loads answer "no fill", nothing is shown.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
