/*
 * Covers the cross-promotion and app-open ad parts. A package-added broadcast that matches the
 * stored promoted package marks it installed. The promo screen shows its extras, and its install
 * button opens a store page for the package. The app-open manager reacts to the process coming to
 * the foreground, which the tests produce by sending ON_STOP and then ON_START to the process
 * lifecycle registry by hand.
 */
package org.gs.customlist.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import norvilin.galleryalbum.gallery2019.R;

import org.gs.customlist.module.apimaster.AppInstallReciever;
import org.gs.customlist.module.classess.AppOpenManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;
import unnamed.AppOpenCallback;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    /**
     * The Robolectric application, used as the context for the receiver, the prefs and the
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void promotedAppIsTrackedAndShown() {
        // The receiver compares the added package with this stored name; the data URI uses the
        // "package:" scheme, as package broadcasts do.
        PrefsHelper.putString(app, AppConstants.KEY_AD_PACKAGE_NAME, "com.example.promo");
        new AppInstallReciever().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.promo")));
        assertTrue(PrefsHelper.getBoolean(app, AppConstants.KEY_AD_APP_INSTALLED));

        // The promo screen takes its title, description and package from these three extras.
        Intent screen = new Intent(app, InterstrialADActivity.class).putExtra("appname", "Promo")
                .putExtra("desc", "Try it").putExtra("packagename", "com.example.promo");
        InterstrialADActivity activity = Robolectric.buildActivity(InterstrialADActivity.class, screen).setup().get();
        assertEquals("Promo", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        activity.installLayout.performClick();
        // The install click starts an activity whose data string ends with the id query for the
        // promoted package.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("&id=com.example.promo"));
    }

    @Test
    public void appComingToTheForegroundLoadsAnAppOpenAd() {
        // Created before the foreground move so it is already observing the process lifecycle when
        // ON_START arrives.
        AppOpenManager manager = new AppOpenManager(app);
        // A stored unit id lets the manager try a load, which fails here and reaches onAdFailed.
        PrefsHelper.putString(app, AppConstants.KEY_APP_OPEN_ID, "unit-1");
        int[] failures = {0};
        manager.setAdListener(app, new AppOpenCallback() {
            @Override public void onAdFailed() { failures[0]++; }
            @Override public void onAdShown() { }
            @Override public void onAdDismissed() { }
            @Override public void onAdStart() { }
        });
        // The count is taken after setup, so only a failure caused by the foreground move is
        // counted.
        int before = failures[0];
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // ON_STOP first so the ON_START that follows is a fresh move to the foreground.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one failure report, and the manager records the failed load in lastLoadFailed.
        assertEquals(before + 1, failures[0]);
        assertTrue(manager.lastLoadFailed);
    }

    @Test
    public void anAppOpenAdThatFailsToShowIsDroppedForANewLoad() {
        AppOpenManager manager = new AppOpenManager(app);
        // An AppOpenAd subclass that keeps the callback the manager sets and, on show, reports a
        // failure with code 4 straight away.
        manager.appOpenAd = new AppOpenAd() {
            FullScreenContentCallback callback;
            @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
            @Override public void show(Activity activity) { callback.onAdFailedToShowFullScreenContent(new AdError(4, "expired")); }
        };
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // After the failed show the manager drops the ad, so none is available until a new load.
        assertFalse(manager.isAdAvailable());
    }
}
