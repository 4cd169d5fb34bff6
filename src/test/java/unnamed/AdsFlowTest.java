/*
 * Follows the ad manager's interstitial flow when no ad can be filled here. The screen's listener
 * must hear one failure and no close, while reloads fall back along a chain of networks. AdManager
 * keeps its singleton and network numbers in static fields, so setUp resets them before each test.
 * The ACTIVE_AD pref picks the configured network, and main-looper idling lets the posted fallback
 * loads run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsFlowTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Static state survives from test to test, so the singleton and the cached interstitial
        // ids are cleared, and both network numbers are reset to 2.
        AdManager.instance = null;
        AdManager.currentAdNetwork = AdManager.configuredAdNetwork = 2;
        AppConstants.interstitialIds = null;
    }

    @Test
    public void interstitialWithNoFillAnswersTheScreenOnceWhileTheReloadFallsBackToTheSecondNetwork() {
        // Network 1, with a primary unit list and a secondary unit.
        PrefsHelper.putInt(activity, AppConstants.ACTIVE_AD, 1);
        PrefsHelper.putString(activity, AppConstants.GOOGLE_AD_INTERSTITIAL, "[\"primary-unit\"]");
        PrefsHelper.putString(activity, AppConstants.ADEX_AD_INTERSTITIAL, "secondary-unit");
        final int[] closed = {0}, failed = {0};
        AdManager manager = AdManager.getInstance();
        manager.initialize(activity, null, null);
        manager.loadConfig();
        manager.setAdEventListener(new AdCallback2() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }

            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        });
        // With nothing loaded, showing reports one failure at once, before any looper run.
        manager.showInterstitial();
        assertEquals(1, failed[0]);
        ShadowLooper.idleMainLooper();
        // Once the looper runs, the reload has fallen back to network 2.
        assertEquals(2, AdManager.currentAdNetwork);
        // Neither the reload's nor the home screen's preload's no fill moves the screen on again.
        manager.preloadAds();
        ShadowLooper.idleMainLooper();
        // Neither the reload nor the preload, both without fill, reaches the listener again: still
        // no close and one failure.
        assertEquals(0, closed[0]);
        assertEquals(1, failed[0]);
    }

    @Test
    public void networkSixEndsItsFallbackChainWithACompletionWhenNetworkFiveHasNoFillToo() {
        // Network 6 falls back to 5, and when 5 also has no fill, the chain ends by calling
        // onAdClosed once.
        PrefsHelper.putInt(activity, AppConstants.ACTIVE_AD, 6);
        PrefsHelper.putString(activity, AppConstants.GOOGLE_AD_INTERSTITIAL, "[\"primary-unit\"]");
        PrefsHelper.putString(activity, AppConstants.FB_INTERSTITIAL_AD_ID, "fb-unit");
        final int[] closed = {0};
        AdManager manager = AdManager.getInstance();
        manager.initialize(activity, null, null);
        manager.loadConfig();
        manager.setAdEventListener(new AdCallback2() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        manager.preloadAds();
        ShadowLooper.idleMainLooper();
        assertEquals(5, AdManager.currentAdNetwork);
        assertEquals(1, closed[0]);
    }

    @Test
    public void splashStartsTheConfiguredMediationBeforeTheHomeScreenInitializes() {
        PrefsHelper.putInt(activity, AppConstants.ACTIVE_AD, 3);
        // With only ACTIVE_AD set and no initialize call, initMediationSdk returns true and sets
        // the configured network to 3.
        assertTrue(AdManager.getInstance().initMediationSdk(activity));
        assertEquals(3, AdManager.configuredAdNetwork);
    }
}
