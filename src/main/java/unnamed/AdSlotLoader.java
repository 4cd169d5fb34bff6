/*
 * Requests a banner-sized view on one of three networks and attaches it only once it loads, so an
 * unfilled slot keeps its current content and visibility. Every network path ends in one of two
 * outcomes, show or the no-fill Runnable, and that Runnable is how the second id gets its turn.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Fills a container with a banner/native slot: the first id is requested on its network and, when
 * that has no fill, the second id on its own network. A loaded ad replaces the container's views.
 */
public class AdSlotLoader {
    /**
     * Network codes; in request, any value other than MAX or FACEBOOK is handled as AdMob.
     */
    public static final int ADMOB = 1, MAX = 3, FACEBOOK = 5;
    public final Activity activity;
    private final int firstNetwork, secondNetwork;

    public AdSlotLoader(Activity activity, int firstNetwork, int secondNetwork) {
        this.activity = activity;
        this.firstNetwork = firstNetwork;
        this.secondNetwork = secondNetwork;
    }

    /** The network of a second id that follows the configured interstitial network (4: MAX, 6: Audience Network). */
    static int configuredSecondNetwork() {
        // A configured value of 4 gives MAX, 6 gives FACEBOOK, and any other value, such as 1 or
        // 2, gives ADMOB.
        return AdManager.configuredAdNetwork == 4 ? MAX : AdManager.configuredAdNetwork == 6 ? FACEBOOK : ADMOB;
    }

    public void loadAd(final String id, final String id2, final ViewGroup container) {
        // The fallback runs only when the first id gets no fill. The second request passes a null
        // Runnable, so a call makes at most two attempts.
        request(firstNetwork, id, container, new Runnable() {
            public void run() {
                if (id2 != null && id2.length() > 0) request(secondNetwork, id2, container, null);
            }
        });
    }

    /**
     * Makes the same two-step request as the three-argument form.
     */
    public void loadAd(String id, String id2, ViewGroup container, int adType) {
        loadAd(id, id2, container);
    }

    void request(int network, String id, final ViewGroup container, final Runnable onNoFill) {
        // A null or empty id counts as no fill: with id "" and id2 set, the second network is
        // asked straight away.
        if (id == null || id.length() == 0) {
            if (onNoFill != null) onNoFill.run();
            return;
        }
        if (network == MAX) {
            final MaxAdView view = new MaxAdView(id, activity);
            view.setListener(new MaxAdViewAdListener() {
                public void onAdLoaded(MaxAd ad) { show(container, view); }
                public void onAdLoadFailed(String unit, MaxError error) { if (onNoFill != null) onNoFill.run(); }
                public void onAdDisplayed(MaxAd ad) { }
                public void onAdHidden(MaxAd ad) { }
            });
            view.loadAd();
        } else if (network == FACEBOOK) {
            // Audience Network banner with a fixed height of 50 dp on this path.
            final com.facebook.ads.AdView view = new com.facebook.ads.AdView(activity, id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            view.setAdListener(new com.facebook.ads.AdListener() {
                public void onError(Ad ad, AdError error) { if (onNoFill != null) onNoFill.run(); }
                public void onAdLoaded(Ad ad) { show(container, view); }
            });
            view.loadAd();
        } else {
            final AdView view = new AdView(activity);
            view.setAdUnitId(id);
            view.setAdSize(AdSize.BANNER);
            view.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() { show(container, view); }

                @Override
                public void onAdFailedToLoad(LoadAdError error) { if (onNoFill != null) onNoFill.run(); }
            });
            view.loadAd(new AdRequest.Builder().build());
        }
    }

    static void show(ViewGroup container, View ad) {
        // Clears the container first, so a loaded ad replaces placeholders or an earlier ad
        // instead of stacking on them. The container is then made visible in case it was hidden.
        container.removeAllViews();
        container.addView(ad);
        container.setVisibility(View.VISIBLE);
    }
}
