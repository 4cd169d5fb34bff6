// Stand-in for the Facebook Audience Network SDK public API: loads answer "no fill", nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
