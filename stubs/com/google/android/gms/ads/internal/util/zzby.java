// Stand-in for outside library code.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.util.Log;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Pings a tracking url once, on its own thread, with the SDK version as user agent. */
public final class zzby {
    private final String version;
    private final String url;

    public zzby(Context context, String version, String url) {
        this.version = version;
        this.url = url;
    }

    public void zzb() {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent", version);
                connection.getResponseCode();
            } catch (IOException | RuntimeException e) {
                Log.w("Ads", "Error while pinging URL: " + url, e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }
}
