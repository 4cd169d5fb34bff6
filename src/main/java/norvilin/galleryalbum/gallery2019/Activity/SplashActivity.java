package norvilin.galleryalbum.gallery2019.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.utils.PhotoApplication;

import java.util.ArrayList;
import java.util.List;

import org.gs.customlist.module.classess.AppOpenManager;

import unnamed.AdManager;
import unnamed.AppOpenCallback;
import unnamed.AppPreferences;
import unnamed.AdConfigLoader;
import unnamed.AdConfigCallback;
import unnamed.AppLock;
import unnamed.PrefsHelper;
import unnamed.NetworkChecker;
import unnamed.AppConstants;
import unnamed.FeatureChecker;

public class SplashActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public boolean isAppOpenAdShown = false;
    public int adMode = 1; // Default mode
    public AdConfigLoader adLoader = null;

    public static void navigateToPatternActivity(SplashActivity context) {
        context.openPatternActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public AdRequest adRequest = null;

    public void loadInterstitialAd() {
        try {
            if (!PrefsHelper.getBoolPref(getApplicationContext(), AppConstants.premiumKey)) {
                String interstitialId = null;
                try {
                    // The interstitial unit id from prefs wins. The string resource is used when
                    // the pref is null or the read throws.
                    if (PrefsHelper.getStringPref(this, AppConstants.interstitialKey) != null) {
                        interstitialId = PrefsHelper.getStringPref(this, AppConstants.interstitialKey);
                    } else {
                        interstitialId = getResources().getString(R.string.google_interstrial);
                    }
                } catch (Exception e) {
                    interstitialId = getResources().getString(R.string.google_interstrial);
                }
                // An empty id skips loading, so interstitialAd stays null and init() shows
                // nothing.
                if (interstitialId != null && interstitialId.length() > 0) {
                    adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, interstitialId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd ad) {
                                    interstitialAd = ad;
                                    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // AppConstants.isAdShowing follows the full-screen
                                            // state. It is true only between shown and
                                            // dismissed/failed.
                                            AppConstants.isAdShowing = false;
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d("TAG", "The ad failed to show.");
                                            AppConstants.isAdShowing = false;
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            Log.d("TAG", "The ad was shown.");
                                            AppConstants.isAdShowing = true;
                                        }
                                    };
                                    interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("Error=>", loadAdError.getMessage());

                                    // Cleared so init() never shows an ad from an earlier, failed
                                    // load.
                                    interstitialAd = null;
                                    AppConstants.isAdShowing = false;
                                }
                            });
                }
            }
        } catch (Exception e) {
        }
    }

    public int splashDelay = 2000; // Default fallback
    public Handler splashHandler = new Handler();
    @TargetApi(23)
    public void requestStoragePermission() {
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addMissingPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Storage");
        // Both branches make the same request with request code 1, and only when
        // WRITE_EXTERNAL_STORAGE is missing.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (int i = 0; i < 1; i++) {
                    requestPermissions((String[]) permissionsList.toArray(new String[permissionsList.size()]), 1);
                }

            } else {
                requestPermissions((String[]) permissionsList.toArray(new String[permissionsList.size()]), 1);
            }
        }
    }

    @TargetApi(23)
    public final boolean addMissingPermission(List<String> permissionsList, String permission) {
        // A permission that is not granted is always added to the list, whatever the rationale
        // answer. False means the permission is missing and no rationale should be shown.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission is requested. On denial
        // nothing further happens and the splash stays open.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupAppOpenAd();
            init();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code lands here. On R and above, refusing all-files access shows the dialog
        // again, so the loop ends only on a grant or when the user exits with btn_rate1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                setupAppOpenAd();
                init();
            } else {
                showStorageAccessDialog();
            }
        }
    }

    public void loadAdsAfterDelay() {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // This fetch runs 200 ms later when online, and only when the feature is
                    // enabled or its pref flag is false. No listener is set, so nothing here
                    // reacts to the result.
                    if (new NetworkChecker(getApplicationContext()).isConnected()) {
                        if (new FeatureChecker(SplashActivity.this).isEnabled()) {
                            new AdConfigLoader(SplashActivity.this).fetchConfig();
                        } else {
                            if (!PrefsHelper.getBoolPref(getApplicationContext(), AppConstants.featureKey)) {
                                new AdConfigLoader(SplashActivity.this).fetchConfig();
                            }
                        }
                    }
                }
            }, 100L + 100L);
        } catch (Exception e) {
        }
    }

    public void showStorageAccessDialog() {
        Dialog storageDialog = new Dialog(this);
        // 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView.
        storageDialog.requestWindowFeature(1);
        storageDialog.setContentView(R.layout.permissiondialogue);
        try {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            storageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } catch (Exception e) {
        }

        Window window = storageDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // 17 is Gravity.CENTER. -5 is ~4, which clears bit 0x4 (FLAG_BLUR_BEHIND).
        windowParams.gravity = 17;
        windowParams.flags &= -5;
        window.setAttributes(windowParams);
        ((Button) storageDialog.findViewById(R.id.btn_later1)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Taps that arrive after the activity has started finishing are ignored.
                if (isFinishing()) {
                    return;
                }
                if (storageDialog != null) {
                    storageDialog.dismiss();
                    try {
                        // Opens this app's own all-files access page. If that intent fails, the
                        // general all-files list opens instead. The result comes back through
                        // onActivityResult.
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                        startActivityForResult(intent, 2296);
                    } catch (Exception ex) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivityForResult(intent, 2296);
                    }
                }
            }
        });
        ((Button) storageDialog.findViewById(R.id.btn_rate1)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (isFinishing()) {
                    return;
                }
                if (storageDialog != null) {
                    storageDialog.dismiss();
                    // Declining all-files access closes the splash.
                    finish();
                }
            }
        });
        storageDialog.show();
    }

    public final void init() {
        try {
            // The delay comes from prefs, in milliseconds, with 2000 when the key is absent or the
            // read throws.
            splashDelay = PrefsHelper.getIntPref(this, AppConstants.delayKey, 2000);
        } catch (Exception e) {
            splashDelay = 2000; // fallback
        }
        // With the app lock on, this goes straight to PatternLoakActivity with no delay and no ad.
        if (AppLock.isAppLockEnabled()) {
            navigateToPatternActivity(SplashActivity.this);
        } else {
            // The wait gives an app-open ad time to appear. If one has shown, its onAdDismissed
            // callback does the navigation and finish, so this runnable only asks the manager to
            // show the ad.
            splashHandler.postDelayed(() -> {
                if (!isAppOpenAdShown) {
                    Intent intent = new Intent(getApplicationContext(), ImageDisplay.class);
                    // NEW_TASK is set because the start uses the application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);

                    if (interstitialAd != null) {
                        try {
                            interstitialAd.show(this);
                            AppConstants.interstitialShown = true;
                        } catch (Exception e) {
                        }

                    }
                    // Clears the app-open listener so a later app-open dismissal cannot navigate
                    // again and finish from this already-finished splash.
                    if (PhotoApplication.appOpenManager != null) {
                        PhotoApplication.appOpenManager.clearAdListener();
                    }
                    finish();
                } else {
                    if (PhotoApplication.appOpenManager != null) {
                        PhotoApplication.appOpenManager.showAdIfAvailable();
                    }
                }

            }, splashDelay); // ← Uses dynamic value here
        }
    }

    public final void openPatternActivity() {
        Intent in = new Intent(getApplicationContext(), PatternLoakActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // Finishing the splash keeps Back from returning to it.
        finish();
    }


    public boolean checkStoragePermission() {
        // R and above need all-files access. M through Q need the runtime WRITE_EXTERNAL_STORAGE
        // grant. Below M the permission is granted at install, so the method returns true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showStorageAccessDialog();
                return false;
            } else {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestStoragePermission();
                return false;
            }
        }
        return true;
    }

    public final void setupAppOpenAd() {
        adMode = PrefsHelper.getIntPref(getApplicationContext(), AppConstants.adModeKey, 1);
        if (adMode == 2 && !PrefsHelper.getBoolPref(getApplicationContext(), AppConstants.premiumKey)) {
            AppOpenCallback callback = new AppOpenCallback() {
                @Override
                public void onAdShown() {
                    isAppOpenAdShown = true;
                }

                @Override
                public void onAdFailed() {
                    isAppOpenAdShown = false;
                }

                @Override
                public void onAdDismissed() {
                    // Set to true here as well, so a pending init() runnable takes the app-open
                    // branch instead of navigating a second time.
                    isAppOpenAdShown = true;
                    if (PhotoApplication.appOpenManager != null) {
                        PhotoApplication.appOpenManager.clearAdListener();
                    }
                    if (AppLock.isAppLockEnabled()) {
                        navigateToPatternActivity(SplashActivity.this);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ImageDisplay.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                    // Marks a full-screen ad as already shown, just as the interstitial path does
                    // after show().
                    AppConstants.interstitialShown = true;
                    finish();
                }

                @Override
                public void onAdStart() {
                }
            };
            if (PhotoApplication.appOpenManager != null) {
                PhotoApplication.appOpenManager.setAdListener(getApplicationContext(), callback);
            }
        }
    }

    public void startDelayedAds() {
        final AdConfigCallback adConfigCallback = new AdConfigCallback() {
            @Override
            public void onConfigFetched() {
                AdManager.getInstance().initMediationSdk(SplashActivity.this);
                if (!PrefsHelper.getBoolPref(getApplicationContext(), AppConstants.premiumKey)) {
                    // On the permission-pending path, onCreate has read the stored mode into
                    // adMode as setupAppOpenAd does.
                    if (adMode == 1) {
                        loadInterstitialAd();
                    }
                }
            }
        };
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (new NetworkChecker(getApplicationContext()).isConnected()) {
                        if (new FeatureChecker(SplashActivity.this).isEnabled()) {
                            // The callback loads the interstitial once the config arrives. The 100
                            // ms post keeps the fetch out of onCreate.
                            adLoader = new AdConfigLoader(SplashActivity.this);
                            adLoader.setListener(adConfigCallback);
                            adLoader.fetchConfig();
                        } else {
                            if (!PrefsHelper.getBoolPref(getApplicationContext(), AppConstants.featureKey)) {
                                adLoader = new AdConfigLoader(SplashActivity.this);
                                adLoader.setListener(adConfigCallback);
                                adLoader.fetchConfig();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 0L + 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ImageView icon = findViewById(R.id.icon);
        new AppPreferences(this);
        // When this returns false, a permission dialog or settings screen is already up, and
        // init() runs later from onRequestPermissionsResult or onActivityResult, after
        // setupAppOpenAd. Only the ad config fetch starts now.
        if (checkStoragePermission()) {
            loadAdsAfterDelay();
            // This must run before the adMode check below, because it reads adMode from prefs
            // (default 1). Mode 2 uses the app-open ad and mode 1 uses the interstitial, so each
            // mode loads only one of them.
            setupAppOpenAd();
            if (AdManager.getInstance().initMediationSdk(this) && !PrefsHelper.getBoolPref(getApplicationContext(), AppConstants.premiumKey)) {
                if (adMode == 1) {
                    loadInterstitialAd();
                }
            }
            init();
        } else {
            // The stored mode picks the ad now; the app-open listener waits for the grant.
            adMode = PrefsHelper.getIntPref(getApplicationContext(), AppConstants.adModeKey, 1);
            startDelayedAds();

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before its delay ends opens no screen and shows no ad afterwards.
        splashHandler.removeCallbacksAndMessages(null);
    }
}
