/*
 * Handles an httpTrack message: a missing "u" entry is logged, and otherwise a zzby is built from
 * the web view's context, its version info and that URL, then zzb is called on it.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zzby;

import java.util.Map;

public final class HttpTrackHandler implements GmsgHandler {
    public static final HttpTrackHandler INSTANCE = new HttpTrackHandler();

    @Override
    public final void handle(Object owner, Map params) {
        AdWebView adWebView = (AdWebView) owner;
        String url = (String) params.get("u");
        if (url == null) {
            Log2.logMessage("URL missing from httpTrack GMSG.");
        } else {
            // The owner must also be a VersionedAdWebView, or this cast throws ClassCastException.
            new zzby(adWebView.getContext(), ((VersionedAdWebView) adWebView).getVersionInfo().zza, url).zzb();
        }
    }
}
