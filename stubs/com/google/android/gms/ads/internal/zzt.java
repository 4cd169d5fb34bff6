// Stand-in for outside library code.
package com.google.android.gms.ads.internal;

import android.util.Log;

/** zzo() gives the shared error reporter; t() logs a caught error with where it happened. */
public final class zzt {
    private static final zzt INSTANCE = new zzt();

    public static zzt zzo() {
        return INSTANCE;
    }

    public void t(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
