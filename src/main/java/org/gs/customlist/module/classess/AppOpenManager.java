/*
 * Loads and shows a single app-open ad each time the whole app comes to the foreground. The
 * constructor registers for activity callbacks, which track the activity the ad is shown over, and
 * for process lifecycle events. On the process ON_START event it calls showAdIfAvailable unless
 * startAdShown or AppConstants.skipAppOpenAd is set. Showing with no ad loaded starts a load
 * instead, and dismissing a shown ad clears it and loads the next one. A registered
 * AppOpenCallback hears of loads, failures, shows and closes.
 */
package org.gs.customlist.module.classess;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import unnamed.AppConstants;
import unnamed.AppOpenCallback;
import unnamed.NetworkChecker;
import unnamed.PrefsHelper;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks,
        LifecycleObserver {
    /**
     * Static, so it is shared by all instances. It is set when an ad appears and cleared when the
     * ad is dismissed, which blocks a second show while one is on screen.
     */
    public static boolean isShowingAd;
    /**
     * Read only in onStart, where true skips the ad.
     */
    public static boolean startAdShown = false;
    public final Application application;
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    public AppOpenCallback adListener;
    public String adUnitId = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Set to true when a load fails; while it is true, loadAd picks the other ad unit id.
     */
    public boolean lastLoadFailed = false;

    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * With no network the listener hears of a failure at once, so a caller waiting on it is not
     * left waiting. This does not stop a later loadAd from trying.
     */
    public void setAdListener(Context context, AppOpenCallback adListener) {
        this.adListener = adListener;
        if (adListener != null) {
            NetworkChecker networkChecker = new NetworkChecker(context);
            if (!networkChecker.isNetworkAvailable())
                adListener.onAdFailed();
        }
    }

    public void clearAdListener() {
        adListener = null;
    }

    public void loadAd() {
        // At most one loaded ad is kept. A new load starts only after the current one is shown, or
        // fails to show, and is cleared.
        if (isAdAvailable()) {
            return;
        }
        // A new callback is made for each load; onAdLoaded stores the ad, which makes
        // isAdAvailable return true.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        lastLoadFailed = true;
                        if (adListener != null) {
                            adListener.onAdFailed();
                        }
                        Log.d("AppOpenManager", "error in loading" + loadAdError.getMessage());
                    }
                };
        AdRequest request = buildAdRequest();
        try {
            // KEY_ADS_EVERY, default 1, chooses which id comes first: at 2 the secondary id is
            // tried first, otherwise the main one. After a failed load the other id is used, so
            // adsEvery 1 with a prior failure loads KEY_APP_OPEN_ID_SECONDARY.
            int adsEvery = PrefsHelper.getInt(application, AppConstants.KEY_ADS_EVERY, 1);
            if (adsEvery == 2) {
                if (!lastLoadFailed)
                    adUnitId = PrefsHelper.getString(application, AppConstants.KEY_APP_OPEN_ID_SECONDARY);
                else
                    adUnitId = PrefsHelper.getString(application, AppConstants.KEY_APP_OPEN_ID);
            } else {
                if (!lastLoadFailed)
                    adUnitId = PrefsHelper.getString(application, AppConstants.KEY_APP_OPEN_ID);
                else
                    adUnitId = PrefsHelper.getString(application, AppConstants.KEY_APP_OPEN_ID_SECONDARY);
            }
            // A missing or empty id is reported to the listener as a failure and no request is
            // sent.
            if (adUnitId != null && adUnitId.length() > 0) {
                AppOpenAd.load(
                        application,
                        adUnitId,
                        request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        loadCallback);
            } else {
                if (adListener != null) {
                    adListener.onAdFailed();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The max_ad_content_rating extra, set to MA, passes a maximum ad content rating through the
     * AdMob adapter.
     */
    public final AdRequest buildAdRequest() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "MA");
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Shows the ad over currentActivity, which the activity callbacks keep current. If no ad is
     * ready or one is already showing, it calls loadAd instead, which returns at once while an ad
     * is held.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            // The show flag is cleared only on dismissal, so the next foreground
                            // event can show a new ad.
                            isShowingAd = false;
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that failed to show is dropped, so the next loadAd fetches a
                            // new one.
                            appOpenAd = null;
                            if (adListener != null) {
                                adListener.onAdFailed();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Either flag being true skips the ad for this foreground event; the event is logged
        // either way.
        if (!startAdShown) {
            if (!AppConstants.skipAppOpenAd) {
                showAdIfAvailable();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update the target, so the ad shows over the activity currently
        // in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the current one, until the next start
        // or resume sets it again.
        currentActivity = null;
    }

}
