package unnamed;

import com.google.android.gms.ads.internal.util.zzby;

import java.util.Map;

public final class HttpTrackHandler implements GmsgHandler {
    public static final HttpTrackHandler INSTANCE = new HttpTrackHandler();

    @Override
    public final void handle(Object obj, Map map) {
        AdWebView adWebView = (AdWebView) obj;
        GmsgHandler handler = GmsgHandlers.HANDLER;
        // Without a "u" entry nothing is sent; the missing URL is only logged.
        String str = (String) map.get("u");
        if (str == null) {
            Log2.logMessage("URL missing from httpTrack GMSG.");
        } else {
            // The web view must also be a VersionedAdWebView, or this cast throws
            // ClassCastException.
            new zzby(adWebView.getContext(), ((VersionedAdWebView) adWebView).getVersionInfo().zza, str).zzb();
        }
    }
}
