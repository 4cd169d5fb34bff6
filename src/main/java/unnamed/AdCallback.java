/*
 * Declares three callbacks for an ad: closed, failed with an AdError, or loaded with a zze.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallback {
    void onAdClosed();

    void onAdError(AdError adError);

    void onAdLoaded(zze ad);
}
