// Stand-in for the ad network's start-up hook the home screen calls; it has nothing to set up here.
package com.android.facebook;

import android.content.Context;

public class ads {
    public static void get(Context context) {
    }
}
