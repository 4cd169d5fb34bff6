/*
 * Routes the app's interstitial, native, banner and custom house ads through one shared AdManager,
 * which picks each ad network from integer codes kept in preferences. initialize stores the
 * activity and ids and reads the configured interstitial network into two static codes. loadConfig
 * fills missing ids from preferences, preloadAds starts a load on the current network, and
 * showInterstitial either shows the loaded ad or reports it unavailable and reloads. Load failures
 * go through per-network callbacks, which may switch currentAdNetwork to one fallback network or
 * tell the screen's listener the ad step is complete. Native and banner loaders take ids from
 * preferences and from id lists cached in AppConstants, and the class also shows update and
 * custom-ad dialogs.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import norvilin.galleryalbum.gallery2019.R;

import org.gs.customlist.module.apimaster.AppInstallReciever;

/**
 * One shared instance holds the activity, ad ids, per-slot callbacks and listeners. The network
 * codes are static, so every caller sees the same current and configured network. Codes pair with
 * ids and loaders as follows: 1, 4 and 6 use primaryAdId with AdmobInterstitialWrapper; 2 uses
 * secondaryAdId with AdmobInterstitialManager; 3 uses tertiaryAdId with MaxInterstitialManager; 5
 * uses quaternaryAdId with FacebookInterstitialManager.
 */
public class AdManager {

    public Activity activity;

    /**
     * Creates the instance on the first call and returns that same object afterwards. Its
     * activity, ids and callbacks therefore carry over from screen to screen until initialize or a
     * setter overwrites them.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Builds a full-window custom dialog that advertises another app, with the downloaded
     * AppInstallTask.adImage as its background. It reports to appCallback: onAdLoaded just before
     * showing, onAdClicked on install, and onAdFailed if building or showing throws.
     */
    public void showCustomAdDialog(final String packageName) {
        try {
            // Runs before the scaledWidth and scaledHeight calls below that size the dialog
            // window.
            AppConstants.initDisplayMetrics(activity);
            customDialog = new Dialog(activity, R.style.AppDialog);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.custom_ad_dialog);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = customDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Clears the blur-behind window flag, so the screen behind the transparent dialog is
            // not blurred.
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(attributes);
            customDialog.getWindow().setLayout(AppConstants.scaledWidth(89.0f), AppConstants.scaledHeight(46.0f));
            RelativeLayout relativeLayout = customDialog.findViewById(R.id.custom_ad_layout);
            TextView installButton = customDialog.findViewById(R.id.install_button);
            TextView closeButton = customDialog.findViewById(R.id.close_button);
            // Without a downloaded image the layout keeps its own background, and the install and
            // close buttons still work.
            if (AppInstallTask.adImage != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), AppInstallTask.adImage);
                // setBackground exists only from API 16. Older devices fall back to the deprecated
                // setBackgroundDrawable, which does the same job.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    relativeLayout.setBackground(bitmapDrawable);
                } else {
                    relativeLayout.setBackgroundDrawable(bitmapDrawable);
                }
            }
            installButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The click is reported before the store page opens. The dialog is then
                    // dismissed, so one tap opens the store once.
                    if (appCallback != null) {
                        appCallback.onAdClicked();
                    }
                    // The store details address carries the package name passed in, plus a
                    // referrer that marks this custom ad as the install source.
                    String url = "https://play.google.com/store/apps/details?referrer=utm_source%3DcustomAd&id=" + packageName;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    customDialog.dismiss();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });
            // onAdLoaded fires before show(). If show() then throws, the catch also reports
            // onAdFailed, and the callback receives both events.
            if (appCallback != null) {
                appCallback.onAdLoaded();
            }
            customDialog.show();
        } catch (Exception ignored) {
            if (appCallback != null) {
                appCallback.onAdFailed();
            }
        }
    }

    /**
     * Returns the installed versionCode of this app's own package. It returns 0 when no activity
     * is set or the package lookup throws. checkForUpdate compares this value with the stored
     * latest code.
     */
    public int getVersionCode() {
        if (activity == null) {
            return 0;
        }
        PackageManager packageManager = activity.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(activity.getPackageName(), 0).versionCode;
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return versionCode;
        }
    }


    /**
     * Builds a new callback for the primary-id interstitial and stores it in primaryCallback.
     * Callers then hand it to AdmobInterstitialWrapper.setCallback before loading.
     */
    public void createPrimaryCallback() {
        primaryCallback = new AdStateCallback() {
            // On failure, loads the fallback network that matches the configured one
            @Override
            public void onAdFailed() {
                try {
                    // Configured codes 1, 4 and 6 each have one fallback: 1 falls back to 2 with
                    // secondaryAdId, 4 to 3 with tertiaryAdId, and 6 to 5 with quaternaryAdId.
                    // currentAdNetwork is switched before the load starts, so the next preloadAds
                    // or showInterstitial uses the fallback network's loader.
                    if (AdManager.configuredAdNetwork == 1) {

                        if (secondaryAdId != null && secondaryAdId.length() > 0) {
                            AdManager.currentAdNetwork = 2;
                            createSecondaryCallback();
                            AdmobInterstitialManager admobInterstitialManager = AdmobInterstitialManager.getInstance();
                            admobInterstitialManager.setCallback(secondaryCallback);
                            admobInterstitialManager.loadAd(activity, secondaryAdId);

                        }
                    } else if (AdManager.configuredAdNetwork == 4) {

                        if (tertiaryAdId != null && tertiaryAdId.length() > 0) {
                            AdManager.currentAdNetwork = 3;
                            createTertiaryCallback();
                            MaxInterstitialManager maxInterstitialManager = MaxInterstitialManager.getInstance();
                            maxInterstitialManager.setCallback(tertiaryCallback);
                            maxInterstitialManager.loadAd(activity, tertiaryAdId);

                        }
                    } else if (AdManager.configuredAdNetwork == 6) {

                        if (quaternaryAdId != null && quaternaryAdId.length() > 0) {
                            AdManager.currentAdNetwork = 5;
                            createQuaternaryCallback();
                            FacebookInterstitialManager facebookInterstitialManager = FacebookInterstitialManager.getInstance();
                            facebookInterstitialManager.setCallback(quaternaryCallback);
                            facebookInterstitialManager.loadAd(activity, quaternaryAdId);

                        }
                    } else {
                        if (adEventListener != null) {
                            adEventListener.onAdCompleted();
                        }
                    }
                } catch (Exception ignored) {
                }
            }


            // Passes completion straight to the screen listener. The wrapper built in
            // setAdEventListener lets only the first completed or unavailable answer through.
            @Override
            public void onAdCompleted() {
                if (adEventListener != null) {
                    adEventListener.onAdCompleted();
                }
            }

            // Nothing is done on show, because showInterstitial reports onAdShown to the screen
            // itself.
            @Override
            public void onAdShown() {
            }
        };
    }

    /**
     * Builds the callback for the tertiaryAdId interstitial that MaxInterstitialManager loads
     * under network 3. Only configured 3 falls back, to the primary id with current set to 1.
     * Configured 4 reaches this callback as the primary's fallback, so there it ends with
     * onAdCompleted.
     */
    public void createTertiaryCallback() {
        tertiaryCallback = new SecondaryAdCallback() {
            @Override
            public void onAdFailed() {
                try {
                    if (AdManager.configuredAdNetwork == 3) {
                        if (primaryAdId != null && primaryAdId.length() > 0) {
                            AdManager.currentAdNetwork = 1;
                            createPrimaryCallback();
                            AdmobInterstitialWrapper admobInterstitialWrapper = AdmobInterstitialWrapper.getInstance();
                            admobInterstitialWrapper.setCallback(primaryCallback);
                            admobInterstitialWrapper.loadAd(activity, primaryAdId);

                        }
                    } else {
                        if (adEventListener != null) {
                            adEventListener.onAdCompleted();
                        }
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onAdCompleted() {
                if (adEventListener != null) {
                    adEventListener.onAdCompleted();
                }

            }
        };
    }

    /**
     * Builds the callback for the secondaryAdId interstitial that AdmobInterstitialManager loads
     * under network 2. Only configured 2 falls back, to the primary id with current set to 1.
     * Configured 1 reaches this callback as the primary's fallback, so a second failure ends with
     * onAdCompleted.
     */
    public void createSecondaryCallback() {
        secondaryCallback = new InterstitialCallback() {
            @Override
            public void onAdFailed() {
                try {
                    if (AdManager.configuredAdNetwork == 2) {
                        if (primaryAdId != null && primaryAdId.length() > 0) {
                            AdManager.currentAdNetwork = 1;
                            createPrimaryCallback();
                            AdmobInterstitialWrapper admobInterstitialWrapper = AdmobInterstitialWrapper.getInstance();
                            admobInterstitialWrapper.setCallback(primaryCallback);
                            admobInterstitialWrapper.loadAd(activity, primaryAdId);

                        }
                    } else {
                        if (adEventListener != null) {
                            adEventListener.onAdCompleted();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            @Override
            public void onAdCompleted() {
                // A listener that throws is swallowed here, so the exception does not reach
                // whatever invoked onAdCompleted.
                try {
                    if (adEventListener != null) {
                        adEventListener.onAdCompleted();
                    }
                } catch (Exception ignored) {
                }
            }

            // A loaded ad is read later by showInterstitial through getInterstitialAd, so no
            // action is needed when it finishes loading.
            @Override
            public void onAdLoaded() {

            }
        };
    }

    /**
     * Builds the callback for the quaternaryAdId interstitial that FacebookInterstitialManager
     * loads under network 5, and stores it in quaternaryCallback.
     */
    public void createQuaternaryCallback() {
        quaternaryCallback = new RewardedCallback() {
            @Override
            public void onAdFailed() {
                try {
                    // Configured 5 tries the primary id once here. Any other configured network,
                    // e.g. 6 reaching here as its own fallback, ends with onAdCompleted.
                    if (AdManager.configuredAdNetwork == 5) {

                        if (primaryAdId != null && primaryAdId.length() > 0) {
                            AdManager.currentAdNetwork = 1;
                            createPrimaryCallback();
                            AdmobInterstitialWrapper admobInterstitialWrapper = AdmobInterstitialWrapper.getInstance();
                            admobInterstitialWrapper.setCallback(primaryCallback);
                            admobInterstitialWrapper.loadAd(activity, primaryAdId);

                        }
                    } else {
                        if (adEventListener != null) {
                            adEventListener.onAdCompleted();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdCompleted() {
                if (adEventListener != null) {
                    adEventListener.onAdCompleted();
                }
            }

            @Override
            public void onAdShown() {
            }
        };
    }

    /**
     * A null listener clears adEventListener. Every notify site checks it for null, so all of them
     * then stay silent.
     */
    public void setAdEventListener(final AdCallback2 listener) {
        // One answer per request: once the screen is told completed/unavailable, a later load chain
        // that ends (a preload or the reload after "unavailable") must not move it on again.
        this.adEventListener = listener == null ? null : new AdCallback2() {
            // Each call builds a new wrapper with answered set to false, so each new screen
            // listener gets its own single answer. onAdShown is not counted and can pass through
            // any number of times.
            boolean answered;
            public void onAdCompleted() { if (!answered) { answered = true; listener.onAdCompleted(); } }
            public void onAdUnavailable() { if (!answered) { answered = true; listener.onAdUnavailable(); } }
            public void onAdShown() { listener.onAdShown(); }
        };
    }

    // Names some screens use for setAdEventListener and showInterstitial.
    public void setCallback(AdCallback2 listener) { setAdEventListener(listener); }
    public void setAdCallback(AdCallback2 listener) { setAdEventListener(listener); }
    public void showAd() { showInterstitial(); }

    /**
     * Must run before loadConfig, preloadAds and showInterstitial, which read preferences and load
     * ads through the activity stored here. Only the primary and secondary ids are set in this
     * method; loadConfig fills the tertiary, the quaternary and any still-null id from
     * preferences.
     */
    public void initialize(Activity activity, String primaryAdId, String secondaryAdId) {
        this.activity = activity;
        this.primaryAdId = primaryAdId;
        this.secondaryAdId = secondaryAdId;

        try {
            // Notification channels exist only from Android O, so the helper is created only on
            // those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new NotificationChannelHelper(activity);
            }
            AudienceNetworkAds.initialize(activity);
            startAppInstallTracking();

            // The stored code, default 1, becomes both current and configured. Failure callbacks
            // later move only current to a fallback, while configured keeps the original choice
            // that those callbacks compare against.
            currentAdNetwork = PrefsHelper.getInt(activity, AppConstants.interstitialNetworkKey, 1);
            configuredAdNetwork = currentAdNetwork;
            AppConstants.initFlag = false;

        } catch (Exception ex) {
            // Any failure in the steps above, including install tracking, resets both codes to 1.
            currentAdNetwork = 1;
            configuredAdNetwork = 1;
        }

    }

    /**
     * Starts one ad SDK, chosen by configuredAdNetwork, and returns whether it counts as started.
     * A true result is cached in mediationInitialized, so later calls return at once without
     * starting anything again.
     */
    public boolean initMediationSdk(Context context) {
        try {
            if (mediationInitialized) return mediationInitialized;
            // The splash screen calls this before initialize has read the configured network.
            if (activity == null) configuredAdNetwork = PrefsHelper.getInt(context, AppConstants.interstitialNetworkKey, 1);
            // Network 3 starts AppLovin with the MAX mediation provider. The flag is set as soon
            // as initializeSdk is called, without waiting for its completion listener, which is
            // empty.
            if (configuredAdNetwork == 3) {
                AppLovinSdk.getInstance(context).setMediationProvider("max");
                AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    }
                });
                mediationInitialized = true;

            } else {
                // All other codes start Google Mobile Ads, but only when a mobile-ads id is
                // stored. Without that id the method returns false, and a later call tries again.
                if (PrefsHelper.getString(context, AppConstants.mobileAdsIdKey) != null) {
                    MobileAds.initialize(context, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            // Logs each adapter's name, description and latency. The loop does not
                            // affect the returned flag.
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            for (String adapterClass : statusMap.keySet()) {
                                AdapterStatus status = statusMap.get(adapterClass);
                                Log.d("MyApp", String.format(
                                        "Adapter name: %s, Description: %s, Latency: %d",adapterClass, status.getDescription(), status.getLatency()));
                            }
                        }
                    });
                    mediationInitialized = true;
                }
            }

        } catch (Exception ex) {
            // A failure leaves the flag false, so the next call tries again.
            mediationInitialized = false;
        }
        return mediationInitialized;
    }

    /**
     * Needs activity to be set, because both the task and the explicit broadcast to
     * AppInstallReciever use it; initialize calls this method after storing the activity. The task
     * runs on the shared thread pool instead of the serial default executor, so it does not queue
     * behind other AsyncTasks.
     */
    public void startAppInstallTracking() {
        new AppInstallTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Intent intent = new Intent(activity, AppInstallReciever.class);
        activity.sendBroadcast(intent);
    }

    /**
     * A stored nativeIdKey value replaces the nativeId argument. If nativeId is non-empty,
     * AdmobNativeFallbackLoader gets it first and the first cached list id second. Otherwise, if
     * the list has an id, AdmobBannerLoader gets the list id first and nativeId second. With
     * neither id nothing loads, and errors are swallowed.
     */
    public final void loadNativeAd(String nativeId, String otherNativeId, ViewGroup viewGroup) {
        try {
            if (this.activity != null) {
                if (PrefsHelper.getString(this.activity, AppConstants.nativeIdKey) != null) {
                    nativeId = PrefsHelper.getString(this.activity, AppConstants.nativeIdKey);
                }
                String listNativeId = null;
                // The parsed list is cached in AppConstants.nativeIds, so the stored JSON is
                // parsed only while the cache is empty. An absent stored list parses to null and
                // is cached as an empty list.
                if (AppConstants.nativeIds.size() <= 0) {
                    List list = new Gson().fromJson(PrefsHelper.getString(this.activity, AppConstants.nativeIdsKey), new TypeToken<List<String>>() {
                    }.getType());
                    AppConstants.nativeIds = list = list != null ? list : new ArrayList<>();
                    if (list.size() > 0) {
                        listNativeId = AppConstants.nativeIds.get(0);
                    }
                } else if (AppConstants.nativeIds.size() > 0) {
                    listNativeId = AppConstants.nativeIds.get(0);
                }
                if (this.activity != null && nativeId != null && nativeId.length() > 0) {
                    new AdmobNativeFallbackLoader(this.activity).loadAd(nativeId, listNativeId, viewGroup);
                } else if (this.activity != null && listNativeId != null && listNativeId.length() > 0) {
                    new AdmobBannerLoader(this.activity).loadAd(listNativeId, nativeId, viewGroup);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads only when a non-empty max native id is stored under maxNativeIdKey. AdmobNativeLoader
     * gets that id first and the first cached native list id second.
     */
    public final void loadMaxNativeAd(String otherNativeId, ViewGroup linearLayout) {
        try {
            if (this.activity != null) {
                String listNativeId = null;
                // Uses the same cache rule as loadNativeAd: the stored JSON list is parsed only
                // while AppConstants.nativeIds is empty.
                if (AppConstants.nativeIds.size() <= 0) {
                    List list = new Gson().fromJson(PrefsHelper.getString(this.activity, AppConstants.nativeIdsKey), new TypeToken<List<String>>() {
                    }.getType());
                    AppConstants.nativeIds = list = list != null ? list : new ArrayList<>();
                    if (list.size() > 0) {
                        listNativeId = AppConstants.nativeIds.get(0);
                    }
                } else if (AppConstants.nativeIds.size() > 0) {
                    listNativeId = AppConstants.nativeIds.get(0);
                }
                String maxNativeId = PrefsHelper.getString(this.activity, AppConstants.maxNativeIdKey);
                if (this.activity != null && maxNativeId != null && maxNativeId.length() > 0) {
                    new AdmobNativeLoader(this.activity).loadAd(maxNativeId, listNativeId, linearLayout);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The stored nativeAdvancedNetworkKey, default 1, picks the loader, and adType is passed
     * through unchanged. Values outside 1 to 6 load nothing.
     */
    public void loadNativeAdByType(String nativeId, String otherNativeId, ViewGroup linearLayout, int adType) {
        try {
            // A stored nativeAdvancedIdKey value replaces nativeId. This method uses its own
            // nativeAdvancedIds cache and nativeAdvancedIdsKey list rather than the plain native
            // ones.
            if (PrefsHelper.getString(this.activity, AppConstants.nativeAdvancedIdKey) != null) {
                nativeId = PrefsHelper.getString(this.activity, AppConstants.nativeAdvancedIdKey);
            }
            String listNativeId = null;
            if (AppConstants.nativeAdvancedIds.size() <= 0) {
                List list = new Gson().fromJson(PrefsHelper.getString(this.activity, AppConstants.nativeAdvancedIdsKey), new TypeToken<List<String>>() {
                }.getType());
                AppConstants.nativeAdvancedIds = list = list != null ? list : new ArrayList<>();
                if (list.size() > 0) {
                    listNativeId = AppConstants.nativeAdvancedIds.get(0);
                }
            } else if (AppConstants.nativeAdvancedIds.size() > 0) {
                listNativeId = AppConstants.nativeAdvancedIds.get(0);
            }
            String maxNativeId = PrefsHelper.getString(this.activity, AppConstants.maxNativeAdvancedIdKey);
            String facebookNativeId = PrefsHelper.getString(this.activity, AppConstants.facebookNativeAdvancedIdKey);
            // Example: a stored 2 sends nativeId to FacebookNativeLoader. A stored 3 sends the max
            // id, and a stored 5 the facebook id, each with the first list id as the second
            // argument. Each branch loads only when its first id is non-empty.
            int networkType = PrefsHelper.getInt(this.activity, AppConstants.nativeAdvancedNetworkKey, 1);
            if (networkType == 2) {
                if (this.activity != null && nativeId != null && nativeId.length() > 0) {
                    new FacebookNativeLoader(this.activity).loadAd(nativeId, listNativeId, linearLayout, adType);
                }
            } else if (networkType == 1 || networkType == 4 || networkType == 6) {
                if (this.activity != null && listNativeId != null && listNativeId.length() > 0) {
                    NativeAdvancedLoader slotLoader = new NativeAdvancedLoader(this.activity);
                    if (configuredAdNetwork == 4 && maxNativeId != null && maxNativeId.length() > 0) {
                        slotLoader.loadAd(listNativeId, maxNativeId, linearLayout, adType);
                    }
                    if (configuredAdNetwork == 6) {
                        if (facebookNativeId != null && facebookNativeId.length() > 0) {
                            slotLoader.loadAd(listNativeId, facebookNativeId, linearLayout, adType);
                        }
                    } else if (listNativeId != null && listNativeId.length() > 0) {
                        slotLoader.loadAd(listNativeId, nativeId, linearLayout, adType);
                    }
                }
            } else if (networkType == 3) {
                if (this.activity != null && maxNativeId != null && maxNativeId.length() > 0) {
                    new FacebookBannerLoader(this.activity).loadAd(maxNativeId, listNativeId, linearLayout, adType);
                }
            } else if (networkType == 5 && this.activity != null && facebookNativeId != null && facebookNativeId.length() > 0) {
                new MaxBannerLoader(this.activity).loadAd(facebookNativeId, listNativeId, linearLayout, adType);
            }
        } catch (Exception e) {
            // Failures are logged with their message and are not rethrown.
            Log.d("catchvcvvcbvc", "LoardFBGoogle_Native_Advance: " + e.getMessage());
        }
    }

    /**
     * A stored facebookNativeIdKey value replaces nativeId. With a non-empty nativeId, the stored
     * facebookNativeTypeKey picks the loader: 1 gives AdmobNativeAdvancedLoader with the list id
     * first, 2 gives MaxNativeLoader with nativeId first, and the default 0 or any other value
     * loads nothing. Without nativeId, a first list id goes to AdmobBannerLoader with no second
     * id.
     */
    public final void loadFacebookNativeAd(String nativeId, String otherNativeId, ViewGroup linearLayout) {
        try {
            if (this.activity != null) {
                if (PrefsHelper.getString(this.activity, AppConstants.facebookNativeIdKey) != null) {
                    nativeId = PrefsHelper.getString(this.activity, AppConstants.facebookNativeIdKey);
                }
                String listNativeId = null;
                if (AppConstants.nativeIds.size() <= 0) {
                    List list = new Gson().fromJson(PrefsHelper.getString(this.activity, AppConstants.nativeIdsKey), new TypeToken<List<String>>() {
                    }.getType());
                    AppConstants.nativeIds = list = list != null ? list : new ArrayList<>();
                    if (list.size() > 0) {
                        listNativeId = AppConstants.nativeIds.get(0);
                    }
                } else if (AppConstants.nativeIds.size() > 0) {
                    listNativeId = AppConstants.nativeIds.get(0);
                }
                if (this.activity != null && nativeId != null && nativeId.length() > 0) {
                    int nativeType = PrefsHelper.getInt(this.activity, AppConstants.facebookNativeTypeKey, 0);
                    if (nativeType == 1) {
                        new AdmobNativeAdvancedLoader(this.activity).loadAd(listNativeId, nativeId, linearLayout);
                    } else if (nativeType == 2) {
                        new MaxNativeLoader(this.activity).loadAd(nativeId, listNativeId, linearLayout);
                    }
                } else if (this.activity != null && listNativeId != null && listNativeId.length() > 0) {
                    new AdmobBannerLoader(this.activity).loadAd(listNativeId, null, linearLayout);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Works only while NetworkChecker reports a connection, and dispatches on the stored
     * nativeNetworkKey, default 1. Codes 1, 4 and 6 go to loadFallbackNativeAd, 2 to loadNativeAd,
     * 3 to loadMaxNativeAd and 5 to loadFacebookNativeAd; other codes load nothing. Arguments are
     * forwarded in each target's own parameter order.
     */
    public void loadAdByConfig(String otherNativeId, String nativeId, ViewGroup viewGroup) {
        try {
            if (this.activity != null && new NetworkChecker(this.activity).isConnected()) {
                if (PrefsHelper.getInt(this.activity, AppConstants.nativeNetworkKey, 1) == 1 ||
                        PrefsHelper.getInt(this.activity, AppConstants.nativeNetworkKey, 1) == 4 || PrefsHelper.getInt(this.activity, AppConstants.nativeNetworkKey, 1) == 6) {
                    loadFallbackNativeAd(otherNativeId, nativeId, viewGroup);
                } else if (PrefsHelper.getInt(this.activity, AppConstants.nativeNetworkKey, 1) == 2) {
                    loadNativeAd(nativeId, otherNativeId, viewGroup);
                } else if (PrefsHelper.getInt(this.activity, AppConstants.nativeNetworkKey, 1) == 3) {
                    loadMaxNativeAd(otherNativeId, viewGroup);
                } else if (PrefsHelper.getInt(this.activity, AppConstants.nativeNetworkKey, 1) == 5) {
                    loadFacebookNativeAd(nativeId, otherNativeId, viewGroup);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Prefers the first cached list id as the first id for AdmobBannerLoader. It pairs that id
     * with the stored facebook id when configuredAdNetwork is 6, and with nativeId otherwise. Only
     * when the list yields no id does a non-empty nativeId go to AdmobNativeFallbackLoader.
     */
    public final void loadFallbackNativeAd(String otherNativeId, String nativeId, ViewGroup linearLayout) {
        try {
            if (this.activity != null) {
                // A stored nativeIdKey value replaces the nativeId argument, as in loadNativeAd.
                if (PrefsHelper.getString(this.activity, AppConstants.nativeIdKey) != null) {
                    nativeId = PrefsHelper.getString(this.activity, AppConstants.nativeIdKey);
                }
                String listNativeId = null;
                if (AppConstants.nativeIds.size() <= 0) {
                    List list = new Gson().fromJson(PrefsHelper.getString(this.activity, AppConstants.nativeIdsKey), new TypeToken<List<String>>() {
                    }.getType());
                    AppConstants.nativeIds = list = list != null ? list : new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        listNativeId = AppConstants.nativeIds.get(0);
                    }
                } else if (AppConstants.nativeIds.size() > 0) {
                    listNativeId = AppConstants.nativeIds.get(0);
                }
                String maxNativeId = PrefsHelper.getString(this.activity, AppConstants.maxNativeIdKey);
                String facebookNativeId = PrefsHelper.getString(this.activity, AppConstants.facebookNativeIdKey);
                if (this.activity != null && listNativeId != null && listNativeId.length() > 0) {
                    AdmobBannerLoader slotLoader = new AdmobBannerLoader(this.activity);

                    if (configuredAdNetwork == 4 && maxNativeId != null && maxNativeId.length() > 0) {
                        slotLoader.loadAd(listNativeId, maxNativeId, linearLayout);
                    }
                    if (configuredAdNetwork == 6) {
                        if (this.activity != null && listNativeId != null && listNativeId.length() > 0) {
                            slotLoader.loadAd(listNativeId, facebookNativeId, linearLayout);
                        }
                    } else if (listNativeId != null && listNativeId.length() > 0) {
                        slotLoader.loadAd(listNativeId, nativeId, linearLayout);
                    }

                } else if (this.activity != null && nativeId != null && nativeId.length() > 0) {
                    new AdmobNativeFallbackLoader(this.activity).loadAd(nativeId, listNativeId, linearLayout);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts an interstitial load on currentAdNetwork, so after a fallback switch it preloads the
     * fallback network. Each branch builds a fresh callback and registers it before loadAd, so a
     * failed load follows that network's fallback rule. Nothing loads when offline, when the
     * slot's id is null or empty, or for codes outside 1 to 6.
     */
    public void preloadAds() {
        try {
            if (new NetworkChecker(activity).isConnected()) {
                if (currentAdNetwork == 1 || currentAdNetwork == 4 || currentAdNetwork == 6) {
                    if (primaryAdId != null && primaryAdId.length() > 0) {
                        createPrimaryCallback();
                        AdmobInterstitialWrapper admobInterstitialWrapper = AdmobInterstitialWrapper.getInstance();
                        admobInterstitialWrapper.setCallback(primaryCallback);
                        admobInterstitialWrapper.loadAd(activity, primaryAdId);
                    }
                } else if (currentAdNetwork == 2) {

                    if (secondaryAdId != null && secondaryAdId.length() > 0) {
                        createSecondaryCallback();
                        AdmobInterstitialManager admobInterstitialManager = AdmobInterstitialManager.getInstance();
                        admobInterstitialManager.setCallback(secondaryCallback);
                        admobInterstitialManager.loadAd(activity, secondaryAdId);
                    }


                } else if (currentAdNetwork == 3) {

                    if (tertiaryAdId != null && tertiaryAdId.length() > 0) {
                        createTertiaryCallback();
                        MaxInterstitialManager maxInterstitialManager = MaxInterstitialManager.getInstance();
                        maxInterstitialManager.setCallback(tertiaryCallback);
                        maxInterstitialManager.loadAd(activity, tertiaryAdId);

                    }
                } else if (currentAdNetwork == 5) {

                    if (quaternaryAdId != null && quaternaryAdId.length() > 0) {
                        createQuaternaryCallback();
                        FacebookInterstitialManager facebookInterstitialManager = FacebookInterstitialManager.getInstance();
                        facebookInterstitialManager.setCallback(quaternaryCallback);
                        facebookInterstitialManager.loadAd(activity, quaternaryAdId);

                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills each still-null id from stored values and keeps ids already set, for example by
     * initialize. Example: with primaryAdId null and an empty cache, the stored JSON list is
     * parsed into AppConstants.interstitialIds and its first entry becomes the primary id. An
     * absent list parses to null and leaves both null.
     */
    public void loadConfig() {
        try {
            if (primaryAdId == null) {
                if (AppConstants.interstitialIds != null && AppConstants.interstitialIds.size() > 0) {
                    primaryAdId = AppConstants.interstitialIds.get(0);
                } else {
                    AppConstants.interstitialIds = new Gson().fromJson(PrefsHelper.getString(activity, AppConstants.interstitialIdsKey), new TypeToken<List<String>>() {
                    }.getType());
                    if (AppConstants.interstitialIds != null && AppConstants.interstitialIds.size() > 0) {
                        primaryAdId = AppConstants.interstitialIds.get(0);
                    }
                }
            }
            // These three ids come directly from single stored strings. A missing key leaves the
            // field null, so preloadAds and showInterstitial skip that network.
            if (secondaryAdId == null) {
                if (PrefsHelper.getString(activity, AppConstants.secondaryAdIdKey) != null) {
                    secondaryAdId = PrefsHelper.getString(activity, AppConstants.secondaryAdIdKey);
                }
            }
            if (tertiaryAdId == null) {
                if (PrefsHelper.getString(activity, AppConstants.tertiaryAdIdKey) != null) {
                    tertiaryAdId = PrefsHelper.getString(activity, AppConstants.tertiaryAdIdKey);
                }
            }
            if (quaternaryAdId == null) {
                if (PrefsHelper.getString(activity, AppConstants.quaternaryAdIdKey) != null) {
                    quaternaryAdId = PrefsHelper.getString(activity, AppConstants.quaternaryAdIdKey);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * appCallback receives the custom-ad events. adEventListener separately receives the
     * interstitial results.
     */
    public void setAppCallback(AdStateListener callback) {
        this.appCallback = callback;
    }

    /**
     * Reads currentAdNetwork once, so a fallback switch made during this call does not change the
     * branch taken. Each branch shows a ready ad. Otherwise it reports onAdUnavailable, and where
     * the loader holds no ad object it also starts a reload for a later request.
     */
    public void showInterstitial() {
        int adNetwork = currentAdNetwork;
        try {
            if (adNetwork == 1 || adNetwork == 4 || adNetwork == 6) {
                if (primaryAdId != null && primaryAdId.length() > 0) {

                    AdmobInterstitialWrapper admobInterstitialWrapper = AdmobInterstitialWrapper.getInstance();
                    final InterstitialAd mInterstitialAd = admobInterstitialWrapper.getInterstitialAd();
                    if (mInterstitialAd != null) {
                        if (activity != null && !activity.isFinishing()) {
                            // The delay is in milliseconds, default 1000. With 1000, the loading
                            // indicator stays up for one second before the ad shows; the Handler
                            // posts to the calling thread's looper.
                            int timeDelay = PrefsHelper.getInt(activity, AppConstants.interstitialDelayKey, 1000);


                            // Shows a loading indicator for the configured delay before the ad
                            if (timeDelay > 0) {

                                final LoadingIndicator loadingIndicator = new LoadingIndicator(activity);
                                loadingIndicator.show();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingIndicator.dismiss();
                                        mInterstitialAd.show(activity);
                                    }
                                }, timeDelay);
                            } else {
                                mInterstitialAd.show(activity);
                            }
                        }
                        // The shown event is reported right away, before any delayed show runs. It
                        // is also reported when the activity is null or finishing.
                        if (adEventListener != null) {
                            adEventListener.onAdShown();
                        }
                    } else {
                        // With no loaded ad, the screen hears unavailable first, then a reload
                        // starts. setCallback is called only when primaryCallback was still null.
                        if (adEventListener != null) {
                            adEventListener.onAdUnavailable();
                        }
                        if (primaryCallback == null) {
                            createPrimaryCallback();
                            admobInterstitialWrapper.setCallback(primaryCallback);
                        }
                        admobInterstitialWrapper.loadAd(activity, primaryAdId);
                    }
                } else {
                    // An empty or null primary id reports unavailable and loads nothing.
                    if (adEventListener != null) {
                        adEventListener.onAdUnavailable();
                    }
                }
                return;
            } else if (adNetwork == 2) {
                // Follows the same flow as codes 1, 4 and 6, using secondaryAdId,
                // AdmobInterstitialManager and secondaryCallback.
                if (secondaryAdId != null && secondaryAdId.length() > 0) {

                    AdmobInterstitialManager admobInterstitialManager = AdmobInterstitialManager.getInstance();
                    final InterstitialAd mInterstitialAd = admobInterstitialManager.getInterstitialAd();
                    if (mInterstitialAd != null) {
                        if (activity != null && !activity.isFinishing()) {
                            int timeDelay = PrefsHelper.getInt(activity, AppConstants.interstitialDelayKey, 1000);
                            if (timeDelay > 0) {

                                final LoadingIndicator loadingIndicator = new LoadingIndicator(activity);
                                loadingIndicator.show();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingIndicator.dismiss();
                                        mInterstitialAd.show(activity);
                                    }
                                }, timeDelay);
                            } else {
                                mInterstitialAd.show(activity);
                            }
                        }
                        if (adEventListener != null) {
                            adEventListener.onAdShown();
                        }
                    } else {
                        if (adEventListener != null) {
                            adEventListener.onAdUnavailable();
                        }
                        if (secondaryCallback == null) {
                            createSecondaryCallback();
                            admobInterstitialManager.setCallback(secondaryCallback);
                        }
                        admobInterstitialManager.loadAd(activity, secondaryAdId);
                    }
                } else {
                    if (adEventListener != null) {
                        adEventListener.onAdUnavailable();
                    }
                }
                return;
            } else if (adNetwork == 3) {
                //Max Mediation
                if (tertiaryAdId != null && tertiaryAdId.length() > 0) {

                    MaxInterstitialManager maxInterstitialManager = MaxInterstitialManager.getInstance();
                    final MaxInterstitialAd mInterstitialAd = maxInterstitialManager.getInterstitialAd();
                    // For MAX, readiness comes from isReady on the manager's ad object rather than
                    // from a null check.
                    if (mInterstitialAd.isReady()) {
                        if (activity != null && !activity.isFinishing()) {
                            int timeDelay = PrefsHelper.getInt(activity, AppConstants.interstitialDelayKey, 1000);
                            if (timeDelay > 0) {
                                final LoadingIndicator loadingIndicator = new LoadingIndicator(activity);
                                loadingIndicator.show();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingIndicator.dismiss();
                                        mInterstitialAd.showAd();
                                    }
                                }, timeDelay);
                            } else {
                                mInterstitialAd.showAd();
                            }
                        }
                        if (adEventListener != null) {
                            adEventListener.onAdShown();
                        }
                    } else {
                        if (adEventListener != null) {
                            adEventListener.onAdUnavailable();
                        }
                        if (tertiaryCallback == null) {
                            createTertiaryCallback();
                            maxInterstitialManager.setCallback(tertiaryCallback);
                        }
                        maxInterstitialManager.loadAd(activity, tertiaryAdId);
                    }
                } else {
                    if (adEventListener != null) {
                        adEventListener.onAdUnavailable();
                    }
                }
                return;
            } else if (adNetwork == 5) {
                // For network 5, the Facebook ad must both exist and report isAdLoaded before it
                // is shown.
                if (quaternaryAdId != null && quaternaryAdId.length() > 0) {

                    FacebookInterstitialManager facebookInterstitialManager = FacebookInterstitialManager.getInstance();
                    final com.facebook.ads.InterstitialAd mInterstitialAd = facebookInterstitialManager.getInterstitialAd();

                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isAdLoaded()) {
                            if (activity != null && !activity.isFinishing()) {
                                // The default here is 0, unlike the 1000 ms used by the other
                                // networks, so without a stored value the Facebook ad shows at
                                // once.
                                int timeDelay = PrefsHelper.getInt(activity, AppConstants.interstitialDelayKey, 0);
                                if (timeDelay > 0) {

                                    final LoadingIndicator loadingIndicator = new LoadingIndicator(activity);
                                    loadingIndicator.show();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingIndicator.dismiss();
                                            mInterstitialAd.show();
                                        }
                                    }, timeDelay);
                                } else {
                                    mInterstitialAd.show();
                                }
                            }
                            if (adEventListener != null) {
                                adEventListener.onAdShown();
                            }
                        } else {
                            // The ad object exists but has not finished loading. This reports
                            // unavailable and starts no new load.
                            if (adEventListener != null) {
                                adEventListener.onAdUnavailable();
                            }
                        }
                    } else {
                        if (adEventListener != null) {
                            adEventListener.onAdUnavailable();
                        }
                        if (quaternaryCallback == null) {
                            createQuaternaryCallback();
                            facebookInterstitialManager.setCallback(quaternaryCallback);
                        }
                        facebookInterstitialManager.loadAd(activity, quaternaryAdId);
                    }
                } else {
                    if (adEventListener != null) {
                        adEventListener.onAdUnavailable();
                    }
                }
                return;
            }
        } catch (Exception ignored) {
            // Any exception inside the branches ends the call with no listener notification.
            return;
        }
        // Reached only for codes outside 1 to 6, such as 0 or 7. No network is tried, and the
        // listener is simply told the ad was shown.
        if (adEventListener != null) {
            adEventListener.onAdShown();
        }
    }

    /**
     * Answers through appCallback. Offline reports onAdFailed, and a set customAdSkipKey reports
     * onAdShown without a dialog. customAdEnabledKey together with a downloaded
     * AppInstallTask.adImage opens the dialog for the stored package. Anything else reports
     * onAdFailed.
     */
    public void showCustomAdIfNeeded() {
        try {
            if (new NetworkChecker(activity).isConnected()) {
                if (PrefsHelper.getBoolean(activity, AppConstants.customAdSkipKey)) {
                    if (appCallback != null) {
                        appCallback.onAdShown();
                    }
                } else if (PrefsHelper.getBoolean(activity, AppConstants.customAdEnabledKey)) {

                    if (AppInstallTask.adImage != null) {
                        String adPackageName = PrefsHelper.getString(activity, AppConstants.customAdPackageKey);
                        PrefsHelper.getString(activity, AppConstants.customAdInfoKey);
                        showCustomAdDialog(adPackageName);
                    } else {
                        if (appCallback != null) {
                            appCallback.onAdFailed();
                        }
                    }
                } else {
                    if (appCallback != null) {
                        appCallback.onAdFailed();
                    }
                }
            } else {
                if (appCallback != null) {
                    appCallback.onAdFailed();
                }
            }
        } catch (Exception e) {
            // Errors log their message and still report onAdFailed, so the caller gets an answer.
            Log.e("=>>>>", "" + e.getMessage());
            if (appCallback != null) {
                appCallback.onAdFailed();
            }
        }
    }

    /**
     * Shows a new-version prompt when a URL is stored, the prompt is not disabled, and the device
     * is online. The dialog is not cancelable and its only button opens the URL and finishes the
     * activity, so back and outside taps do not close it.
     */
    public void showNewVersionDialog() {
        try {
            if (activity != null) {
                if (PrefsHelper.getBoolean(activity, AppConstants.versionDialogDisabledKey)) {
                    return;
                }
                // Kept in a field because the button's listener reads it when pressed, not when
                // the dialog is built.
                updateUrl = PrefsHelper.getString(activity, AppConstants.newVersionUrlKey);
                if (updateUrl != null && updateUrl.length() > 0) {
                    if (new NetworkChecker(activity).isConnected()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppDialog);
                        builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(updateUrl));
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });
                        builder.setCancelable(false);
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("New Version Available");
                        dialog.setMessage(PrefsHelper.getString(activity, AppConstants.updateMessageKey));
                        dialog.show();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A stored bannerIdKey value replaces bannerId. The stored max native id, or null, goes to
     * AdmobBannerLoaderAlt as the second id. Nothing loads without a non-empty banner id.
     */
    public void loadBannerAd(String bannerId, RelativeLayout relativeLayout) {
        try {
            if (this.activity != null) {
                if (PrefsHelper.getString(this.activity, AppConstants.bannerIdKey) != null) {
                    bannerId = PrefsHelper.getString(this.activity, AppConstants.bannerIdKey);
                }
                String secondaryId = null;
                String maxNativeId = PrefsHelper.getString(this.activity, AppConstants.maxNativeIdKey);
                if (maxNativeId != null) {
                    secondaryId = maxNativeId;
                }
                if (this.activity != null && bannerId != null && bannerId.length() > 0) {
                    new AdmobBannerLoaderAlt(this.activity).loadAd(bannerId, secondaryId, relativeLayout);
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Prompts when the installed version code is below the stored latest code and the device is
     * online. Example: installed 12 and stored 14 with the optional flag set gives a cancelable
     * Update/Cancel dialog. With the optional flag off and the force flag on, the dialog offers
     * only Update. A failed version lookup returns 0, so any positive stored code prompts.
     */
    public void checkForUpdate(final String packageName) {
        try {
            if (this.activity != null) {
                if (!new NetworkChecker(activity).isConnected()) {
                    return;
                }
                int latestVersionCode = PrefsHelper.getInt(activity, AppConstants.latestVersionCodeKey, 0);

                if (getVersionCode() < latestVersionCode) {
                    if (PrefsHelper.getBoolean(activity, AppConstants.optionalUpdateKey)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppDialog);
                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String url = "https://play.google.com/store/apps/details?referrer=utm_source%3DcustomAd&id=" + packageName;
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(url));
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setCancelable(true);
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("New Update Available");
                        dialog.setMessage(PrefsHelper.getString(activity, AppConstants.updateMessageKey));
                        dialog.show();
                        // The flag is cleared after showing, so the optional prompt appears once
                        // until the flag is stored true again.
                        PrefsHelper.putBoolean(activity, AppConstants.optionalUpdateKey, false);

                    } else if (PrefsHelper.getBoolean(activity, AppConstants.forceUpdateKey)) {
                        // The forced dialog is shown again on every call while the version stays
                        // behind, because its flag is never cleared here.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppDialog);
                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String url = "https://play.google.com/store/apps/details?referrer=utm_source%3DcustomAd&id=" + packageName;
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(url));
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });

                        builder.setCancelable(false);
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("New Update Available");
                        dialog.setMessage(PrefsHelper.getString(activity, AppConstants.updateMessageKey));
                        dialog.show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("=>>>>", "" + e.getMessage());
        }
    }

    /**
     * Set by getInstance on first use.
     */
    public static AdManager instance = null;
    /**
     * initialize sets the first two ids, and loadConfig fills any that are still null from
     * preferences. A null or empty id makes its slot skip loading.
     */
    public String primaryAdId = null, secondaryAdId = null, tertiaryAdId = null, quaternaryAdId = null;
    /**
     * Both codes start at 2 until initialize reads the stored code, default 1. currentAdNetwork
     * picks what preloadAds and showInterstitial use, and the failure callbacks move it to a
     * fallback. configuredAdNetwork keeps the chosen code that those callbacks compare against.
     */
    public static int currentAdNetwork = 2, configuredAdNetwork = 2;
    /**
     * Read by the new-version dialog's button when it is clicked.
     */
    public String updateUrl = null;

    /**
     * Becomes true once an SDK start has been issued. initMediationSdk returns early while it is
     * set.
     */
    public boolean mediationInitialized = false;
    /**
     * Shared with the install and close listeners, so they can dismiss the dialog they belong to.
     */
    public Dialog customDialog;

    /**
     * Receives the custom-ad events: loaded, clicked, shown and failed.
     */
    public AdStateListener appCallback;
    /**
     * Holds the latest callback for each interstitial slot, rebuilt by each create method.
     * showInterstitial creates one only when the field is null.
     */
    public AdStateCallback primaryCallback;
    public SecondaryAdCallback tertiaryCallback;
    public InterstitialCallback secondaryCallback;
    public RewardedCallback quaternaryCallback;
    /**
     * Holds the wrapped listener set by setAdEventListener. Null means no screen is listening.
     */
    public AdCallback2 adEventListener;
}
