/*
 * Fetches a per-app JSON config from a remote host and copies the entry that matches this app's
 * package name and installed version code into preferences through PrefsHelper. When the request
 * fails, no entry matches, or parsing throws, a fixed set of defaults is written instead.
 * fetchConfig starts the asynchronous GET, and ConfigResponseHandler's callbacks write preferences
 * and then notify the AdConfigCallback given to setListener through onConfigFetched. On a match,
 * three "&&"-separated id lists are also kept in static lists on AppConstants and saved as JSON
 * arrays. When the matched entry names a custom ad URL and its package is not launchable, the
 * listener is notified only after CustomAdDownloadTask signals the Handler it was given.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Random;

import org.gs.customlist.module.classess.ResponseData;

public class AdConfigLoader {

    /**
     * Supplies the package name, the PackageManager and the preference context for every step.
     * fetchConfig and the response handler dereference it without a null check, so it must be set
     * before fetchConfig; getVersionCode is the only method that checks it.
     */
    public Activity activity;

    public AdConfigLoader(Activity activity) {
        this.activity = activity;
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        return isPackageInstalled(packageName, context);
    }

    /**
     * A package counts as installed only when PackageManager returns a launch intent for it, so an
     * installed app with no launcher activity reports false.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.getLaunchIntentForPackage(packagename)!=null;
    }




    /**
     * Read once per instance from the system property "ads.config.base_url", with the built-in
     * host as the fallback. fetchConfig appends the package name directly to it, so the value
     * needs a trailing slash.
     */
    public String baseUrl = System.getProperty("ads.config.base_url", "https://config-host.example/ads/");
    /**
     * Becomes true only after an entry with this package name and version code has been applied.
     * onSuccess and its catch block read it to decide whether defaults still have to be written.
     */
    public boolean configMatched = false;


    /**
     * Writes the baseline used whenever no matching config is applied. Ads and banners are active
     * (1), the splash lasts 1500 ms, the native skip position is 6, the rating counter is 1 and
     * the star value 4, live is true, CUSTOM_AD_CHECKED is false, and all ad ids and custom-ad and
     * notification fields are null. Keys not written here (PACKAGE_NAME, the three FB_ ad ids and
     * CUSTOM_AD_PATH) keep whatever an earlier successful fetch stored. The static id lists on
     * AppConstants are not touched either.
     */
    public void applyDefaults() {
        PrefsHelper.putInt(activity, AppConstants.ACTIVE_AD, 1);
        PrefsHelper.putInt(activity, AppConstants.ACTIVE_BANNER_AD, 1);
        PrefsHelper.putInt(activity, AppConstants.RANDOM_NO, 1);
        PrefsHelper.putInt(activity, AppConstants.FB_ADVANCE_NATIVE_SKIP_POS, 6);
        PrefsHelper.putInt(activity, AppConstants.SPLASH_SCREEN_DURATION, 1500);
        PrefsHelper.putInt(activity, AppConstants.IS_APP_OPEN_SHOW_IN_SPLASH, 1);
        PrefsHelper.putString(activity, AppConstants.SPLASH_SCREEN_INTERSTITIAL_ID, null);
        PrefsHelper.putString(activity, AppConstants.GOOGLE_AD_INTERSTITIAL, null);
        PrefsHelper.putString(activity, AppConstants.GOOGLE_AD_REWARD, null);
        PrefsHelper.putString(activity, AppConstants.GOOGLE_BANNER, null);
        PrefsHelper.putString(activity, AppConstants.GOOGLE_BANNER_OPTIONAL, null);
        PrefsHelper.putString(activity, AppConstants.GOOGLE_OPEN_AD_ID, null);
        PrefsHelper.putString(activity, AppConstants.ADEX_OPEN_AD_ID, null);
        PrefsHelper.putBoolean(activity, AppConstants.IS_AD_SHOW_ONE_BACK, false);
        PrefsHelper.putInt(activity, AppConstants.REQUEST_GAP_INTERSTITIAL, 0);

        PrefsHelper.putString(activity, AppConstants.ADEX_AD_INTERSTITIAL, null);
        PrefsHelper.putInt(activity, AppConstants.ADEX_AD_INTERSTITIAL_DURATION, 0);

        PrefsHelper.putString(activity, AppConstants.ADEX_ADVANCE_NATIVE_AD_ID, null);
        PrefsHelper.putString(activity, AppConstants.ADEX_NATIVE_BANNER, null);
        PrefsHelper.putBoolean(activity, AppConstants.IS_AD_SHOW_ONE_TIME, false);

        PrefsHelper.putBoolean(activity, AppConstants.CUST_IS_SHOW, false);
        PrefsHelper.putString(activity, AppConstants.CUSTOM_AD_URL, null);
        PrefsHelper.putBoolean(activity, AppConstants.CUSTOM_AD_CHECKED, false);
        PrefsHelper.putString(activity, AppConstants.CUSTOM_AD_PKG, null);
        PrefsHelper.putInt(activity, AppConstants.VERSION_CODE, 0);
        PrefsHelper.putInt(activity, AppConstants.NEW_VERSION_CODE, 0);
        PrefsHelper.putInt(activity, AppConstants.RATE_COUNTER, 1);
        PrefsHelper.putInt(activity, AppConstants.RATE_STAR_VALUE, 4);
        PrefsHelper.putBoolean(activity, AppConstants.IS_UPDATE, false);
        PrefsHelper.putBoolean(activity, AppConstants.IS_FORCEFULLY, false);
        PrefsHelper.putBoolean(activity, AppConstants.IS_LIVE, true);

        PrefsHelper.putString(activity, AppConstants.NEW_URL, null);
        PrefsHelper.putString(activity, AppConstants.NOTI_APP_NAME, null);
        PrefsHelper.putString(activity, AppConstants.NOTI_DESC, null);
        PrefsHelper.putString(activity, AppConstants.NOTI_URL, null);
        PrefsHelper.putString(activity, AppConstants.NOTI_PKG, null);

        PrefsHelper.putInt(activity,AppConstants.IS_FB_BANNER_AD_SHOW,0);
        PrefsHelper.putString(activity, AppConstants.REMOVE_AD_LINK, null);
        // Applovin
        PrefsHelper.putString(activity, AppConstants.APPLOVIN_INTERSTITIAL, null);
        PrefsHelper.putString(activity, AppConstants.APPLOVIN_BANNER, null);
        PrefsHelper.putString(activity, AppConstants.APPLOVIN_NATIVE_ADVANCE, null);
        PrefsHelper.putString(activity, AppConstants.GOOGLE_NATIVE_APP_ID, null);
        PrefsHelper.putString(activity, AppConstants.GOOGLE_NATIVE_AD_ID, null);
        PrefsHelper.putString(activity, AppConstants.GOOGLE_NATIVE_ADVANCE_OPTIONAL, null);
        PrefsHelper.putInt(activity, AppConstants.IS_NATIVE_ADVANCE_ACTIVE, 1);
        PrefsHelper.putString(activity, AppConstants.PRODUCT_ID, null);
        PrefsHelper.putString(activity, AppConstants.LICENSE_KEY, null);
        PrefsHelper.putString(activity, AppConstants.MESSAGE, "This version not supported longer so please Update new Version is available to download. Downlaoding the latest version you will get the latest features,improvements and bug fix version");

    }

    /**
     * Returns 0 when activity is null or the package lookup throws. onSuccess compares this value
     * with the remote version_code, so in those cases only an entry whose version_code is "0"
     * would match.
     */
    public int getVersionCode() {
        int verCode=0;
        if(activity!=null){
            PackageManager pkgMngr = activity.getPackageManager();

            try {
                verCode = pkgMngr.getPackageInfo(activity.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return verCode;
    }

    /**
     * Receives onConfigFetched on failure, when no entry matches, on a parse error, or once the
     * custom-ad step of a matched entry finishes. Because it is read when the response arrives, it
     * must be set before then.
     */
    public AdConfigCallback listener;

    public void setListener(AdConfigCallback listener) {
        this.listener = listener;
    }

    /**
     * The URL is baseUrl, then the package name, then "/", then a random file name from 0.json to
     * 2.json, chosen afresh on each call. For example, base ".../ads/" and package com.x.y gives
     * ".../ads/com.x.y/2.json". The timeout is 1000 * 60 = 60,000 ms.
     */
    public void fetchConfig() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(1000 * 60);
        Random random = new Random();

        httpClient.get(baseUrl+activity.getPackageName()+"/"+random.nextInt(3)+".json", new ConfigResponseHandler());
    }

    /**
     * This is an inner, non-static class, so its callbacks read and write activity, listener and
     * configMatched of the enclosing loader.
     */
    public class ConfigResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Any HTTP error or timeout leaves the app on defaults and still signals completion,
            // so a caller waiting on the listener can go on.
            applyDefaults();
            if (listener != null) listener.onConfigFetched();
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                // Cleared so that a match in an earlier response on the same loader cannot stop
                // defaults from being applied to this one.
                configMatched = false;

                // new String(bytes) decodes with the platform default charset. A null body throws
                // here, and that exception falls into the catch below.
                String jsonString = new String(bytes);
                Gson gson = new Gson();
                // Gson maps the body onto ResponseData. An empty body gives a null root, and a
                // missing info list gives a null list; either way the loop below throws
                // NullPointerException into the catch, which applies defaults.
                ResponseData root = gson.fromJson(jsonString, ResponseData.class);


                // Every entry is scanned. An entry applies only when its package name equals this
                // app's (ignoring case) and its version code equals the installed one, so entries
                // for other apps or versions in the same file are ignored.
                for (int i1 = 0; i1 < root.getInfo().size(); i1++) {
                    if (root.getInfo().get(i1).getPackage_name().equalsIgnoreCase(activity.getPackageName())) {


                        // Integer.parseInt throws NumberFormatException for a non-numeric or null
                        // version_code, and that aborts the whole scan into the catch.
                        if (getVersionCode() == Integer.parseInt(root.getInfo().get(i1).getVersion_code())) {
                            PrefsHelper.putString(activity, AppConstants.PACKAGE_NAME, root.getInfo().get(i1).getPackage_name());
                            // Numeric and boolean fields arrive as strings. Each parseInt failure
                            // escapes to the catch, which then overwrites the keys already written
                            // with defaults. Boolean.parseBoolean turns anything other than
                            // "true", in any case, into false.
                            PrefsHelper.putInt(activity, AppConstants.ACTIVE_AD, Integer.parseInt(root.getInfo().get(i1).getActive_ad()));
                            PrefsHelper.putInt(activity, AppConstants.ACTIVE_BANNER_AD, Integer.parseInt(root.getInfo().get(i1).getActive_banner_ad()));
                            PrefsHelper.putInt(activity, AppConstants.IS_FB_BANNER_AD_SHOW, Integer.parseInt(root.getInfo().get(i1).getIs_fb_bannerad_show()));
                            PrefsHelper.putInt(activity, AppConstants.RANDOM_NO, Integer.parseInt(root.getInfo().get(i1).getRandom_no()));
                            PrefsHelper.putInt(activity, AppConstants.FB_ADVANCE_NATIVE_SKIP_POS, Integer.parseInt(root.getInfo().get(i1).getFb_advance_native_skippos()));
                            PrefsHelper.putInt(activity, AppConstants.SPLASH_SCREEN_DURATION, Integer.parseInt(root.getInfo().get(i1).getSplashscreen_duration()));
                            PrefsHelper.putInt(activity, AppConstants.IS_APP_OPEN_SHOW_IN_SPLASH, Integer.parseInt(root.getInfo().get(i1).getIsappOpen_showin_splash()));
                            PrefsHelper.putString(activity, AppConstants.SPLASH_SCREEN_INTERSTITIAL_ID, root.getInfo().get(i1).getSplash_screen_intersrial_id());
                            PrefsHelper.putBoolean(activity, AppConstants.IS_AD_SHOW_ONE_TIME, Boolean.parseBoolean(root.getInfo().get(i1).getIsAdshowOneTime()));
                            PrefsHelper.putBoolean(activity, AppConstants.IS_AD_SHOW_ONE_BACK, Boolean.parseBoolean(root.getInfo().get(i1).getIsAdshowOneBack()));
                            PrefsHelper.putBoolean(activity, AppConstants.IS_LIVE, Boolean.parseBoolean(root.getInfo().get(i1).getIs_live()));


                            // Interstitial ids come as one string split on "&&". For example, "a
                            // && b" becomes ["a","b"] after trim, is kept in the static
                            // AppConstants.googleInterstitialIds for use in this process, and is
                            // also stored as the JSON text ["a","b"]. A string with no "&&" gives
                            // a one-element list.
                            String[] googleInterAdIds = root.getInfo().get(i1).getGoogle_ad_interestial().split("&&");
                            AppConstants.googleInterstitialIds = new ArrayList<>();
                            for (int i2 = 0; i2 < googleInterAdIds.length; i2++) {
                                AppConstants.googleInterstitialIds.add(googleInterAdIds[i2].trim());

                            }
                            PrefsHelper.putString(activity, AppConstants.GOOGLE_AD_INTERSTITIAL, gson.toJson(AppConstants.googleInterstitialIds));

                            PrefsHelper.putString(activity, AppConstants.GOOGLE_AD_REWARD, root.getInfo().get(i1).getGoogle_ad_reawrdad());

                            // Banner ids go through the same split, trim and store steps into
                            // AppConstants.googleBannerIds.
                            String[] googleBannerAdIds = root.getInfo().get(i1).getGoogle_banner().split("&&");
                            AppConstants.googleBannerIds = new ArrayList<>();
                            for (int i2 = 0; i2 < googleBannerAdIds.length; i2++) {
                                AppConstants.googleBannerIds.add(googleBannerAdIds[i2].trim());

                            }
                            PrefsHelper.putString(activity, AppConstants.GOOGLE_BANNER, gson.toJson(AppConstants.googleBannerIds));
                            PrefsHelper.putString(activity, AppConstants.GOOGLE_BANNER_OPTIONAL, root.getInfo().get(i1).getGoogle_banner_optinal());
                            PrefsHelper.putString(activity, AppConstants.GOOGLE_OPEN_AD_ID, root.getInfo().get(i1).getGoogle_open_adid());
                            PrefsHelper.putString(activity, AppConstants.ADEX_OPEN_AD_ID, root.getInfo().get(i1).getAdex_open_adid());

                            PrefsHelper.putString(activity, AppConstants.APPLOVIN_INTERSTITIAL, root.getInfo().get(i1).getApplovin_interstrial());
                            PrefsHelper.putString(activity, AppConstants.APPLOVIN_BANNER, root.getInfo().get(i1).getApplovin_banner());
                            PrefsHelper.putString(activity, AppConstants.APPLOVIN_NATIVE_ADVANCE, root.getInfo().get(i1).getApplovin_native_advance());

                            PrefsHelper.putString(activity, AppConstants.FB_INTERSTITIAL_AD_ID, root.getInfo().get(i1).getFb_interstrial_adid());
                            PrefsHelper.putString(activity, AppConstants.FB_NATIVE_ADVANCE_AD_ID, root.getInfo().get(i1).getFb_native_advance_adid());
                            PrefsHelper.putString(activity, AppConstants.FB_BANNER_AD_ID, root.getInfo().get(i1).getFb_banner_adid());

                            PrefsHelper.putString(activity, AppConstants.ADEX_AD_INTERSTITIAL, root.getInfo().get(i1).getAdex_ad_interestial());
                            // The ADEX interstitial duration must parse as an int, or the match
                            // aborts into the catch.
                            PrefsHelper.putInt(activity, AppConstants.ADEX_AD_INTERSTITIAL_DURATION, Integer.parseInt(root.getInfo().get(i1).getAdex_ad_interestial_duration()));

                            PrefsHelper.putString(activity, AppConstants.ADEX_ADVANCE_NATIVE_AD_ID, root.getInfo().get(i1).getAdex_advance_native_adid());
                            PrefsHelper.putString(activity, AppConstants.ADEX_NATIVE_BANNER, root.getInfo().get(i1).getAdex_nativebanner());
                            PrefsHelper.putString(activity, AppConstants.CUSTOM_AD_URL, root.getInfo().get(i1).getCustom_adurl());
                            PrefsHelper.putString(activity, AppConstants.NEW_URL, root.getInfo().get(i1).getNew_url());
                            PrefsHelper.putString(activity, AppConstants.CUSTOM_AD_PKG, root.getInfo().get(i1).getCustomad_pkg());
                            PrefsHelper.putBoolean(activity, AppConstants.CUST_IS_SHOW, Boolean.parseBoolean(root.getInfo().get(i1).getCust_isshow()));
                            PrefsHelper.putInt(activity, AppConstants.VERSION_CODE, Integer.parseInt(root.getInfo().get(i1).getVersion_code()));
                            PrefsHelper.putInt(activity, AppConstants.NEW_VERSION_CODE, Integer.parseInt(root.getInfo().get(i1).getNew_version_code()));
                            PrefsHelper.putInt(activity, AppConstants.RATE_COUNTER, Integer.parseInt(root.getInfo().get(i1).getRate_counter()));
                            PrefsHelper.putInt(activity, AppConstants.RATE_STAR_VALUE, Integer.parseInt(root.getInfo().get(i1).getRate_star_value()));
                            PrefsHelper.putInt(activity, AppConstants.REQUEST_GAP_INTERSTITIAL, Integer.parseInt(root.getInfo().get(i1).getRequest_gap_interstrial()));
                            PrefsHelper.putBoolean(activity, AppConstants.IS_UPDATE, Boolean.parseBoolean(root.getInfo().get(i1).getIs_update()));
                            PrefsHelper.putBoolean(activity, AppConstants.IS_FORCEFULLY, Boolean.parseBoolean(root.getInfo().get(i1).getIs_forcefully()));
                            PrefsHelper.putString(activity, AppConstants.MESSAGE, root.getInfo().get(i1).getMessage());
                            PrefsHelper.putString(activity, AppConstants.GOOGLE_NATIVE_APP_ID,root.getInfo().get(i1).getGoogle_native_appid());
                            // Native ad ids go through the same "&&" split and trim, into
                            // AppConstants.googleNativeIds and GOOGLE_NATIVE_AD_ID as a JSON
                            // array.
                            String[] nativeAdIds = root.getInfo().get(i1).getGoogle_native_adid().split("&&");
                            AppConstants.googleNativeIds = new ArrayList<>();
                            for (int i2 = 0; i2 < nativeAdIds.length; i2++) {
                                AppConstants.googleNativeIds.add(nativeAdIds[i2].trim());

                            }
                            PrefsHelper.putString(activity, AppConstants.GOOGLE_NATIVE_AD_ID, gson.toJson(AppConstants.googleNativeIds));
                            PrefsHelper.putString(activity, AppConstants.GOOGLE_NATIVE_ADVANCE_OPTIONAL, root.getInfo().get(i1).getGoogle_native_advance_optional());
                            PrefsHelper.putInt(activity, AppConstants.IS_NATIVE_ADVANCE_ACTIVE, Integer.parseInt(root.getInfo().get(i1).getIs_nativeadvance_active()));
                            PrefsHelper.putString(activity, AppConstants.NOTI_APP_NAME, root.getInfo().get(i1).getNotiappname());
                            PrefsHelper.putString(activity, AppConstants.NOTI_DESC, root.getInfo().get(i1).getNotidesc());
                            PrefsHelper.putString(activity, AppConstants.NOTI_URL, root.getInfo().get(i1).getNotiurl());
                            PrefsHelper.putString(activity, AppConstants.NOTI_PKG, root.getInfo().get(i1).getNotipkg());
                            PrefsHelper.putString(activity, AppConstants.REMOVE_AD_LINK, root.getInfo().get(i1).getRemovead_link());
                            PrefsHelper.putString(activity, AppConstants.PRODUCT_ID, root.getInfo().get(i1).getProduct_id());
                            PrefsHelper.putString(activity, AppConstants.LICENSE_KEY, root.getInfo().get(i1).getLicense_key());




                            // The custom-ad step runs only when customad_pkg has no launch intent
                            // on this device. Otherwise CUSTOM_AD_PATH is cleared and the listener
                            // is notified at once.
                            if (!isAppInstalled(root.getInfo().get(i1).getCustomad_pkg(), activity)) {
                                try {


                                    // A non-empty custom ad URL defers completion to the Handler
                                    // callback below. A null or empty URL clears CUSTOM_AD_PATH
                                    // and completes immediately.
                                    if (root.getInfo().get(i1).getCustom_adurl() != null && root.getInfo().get(i1).getCustom_adurl().length() > 0) {

                                        // The Handler is created without a Looper argument, so it
                                        // binds to the Looper of the thread running onSuccess. Its
                                        // callback runs on that thread when CustomAdDownloadTask
                                        // sends it a message.
                                        Handler handler = new Handler(new Handler.Callback() {
                                            @Override
                                            public boolean handleMessage(Message msg) {
                                                // Marks the custom ad as checked, notifies the
                                                // listener, and only then starts AppInstallTask.
                                                // Returning false lets the Handler's own
                                                // handleMessage run after this callback as well.
                                                PrefsHelper.putBoolean(activity, AppConstants.CUSTOM_AD_CHECKED, true);
                                                if(listener!=null){
                                                    listener.onConfigFetched();
                                                }

                                                new AppInstallTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                return false;
                                            }
                                        });

                                        // The download task gets the URL as its execute argument
                                        // and the Handler to signal. THREAD_POOL_EXECUTOR runs it
                                        // in parallel with other AsyncTasks rather than on the
                                        // default serial executor.
                                        new CustomAdDownloadTask(activity, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, root.getInfo().get(i1).getCustom_adurl());

                                    } else {
                                        PrefsHelper.putBoolean(activity, AppConstants.CUSTOM_AD_CHECKED, true);
                                        PrefsHelper.putString(activity,AppConstants.CUSTOM_AD_PATH,null);
                                        if(listener!=null){
                                            listener.onConfigFetched();
                                        }
                                    }
                                } catch (Exception ex) {
                                    // An exception while setting up the download falls back to the
                                    // same no-custom-ad state as an empty URL: checked, no path,
                                    // and the listener notified.
                                    PrefsHelper.putBoolean(activity, AppConstants.CUSTOM_AD_CHECKED, true);
                                    PrefsHelper.putString(activity,AppConstants.CUSTOM_AD_PATH,null);
                                    if(listener!=null){
                                        listener.onConfigFetched();
                                    }

                                }

                            } else {
                                PrefsHelper.putString(activity,AppConstants.CUSTOM_AD_PATH,null);
                                PrefsHelper.putBoolean(activity, AppConstants.CUSTOM_AD_CHECKED, true);
                                if(listener!=null){
                                    listener.onConfigFetched();
                                }


                            }
                            // Set only after the listener has already been notified on this path,
                            // so the check below will not write defaults over the matched config.
                            configMatched = true;
                        }
                    }
                }


                Log.e("=>>Version Fond->", configMatched + "");
                // No entry matched both this package and this version, so defaults are written and
                // completion is signalled.
                if (!configMatched) {
                    applyDefaults();
                    if (listener != null) listener.onConfigFetched();
                }

            } catch (Exception ex) {
                System.out.println("=>>Eroro=>" + ex.getMessage());
                // An exception thrown after a match has completed keeps the written config and
                // skips a second notification. An exception thrown before that, including one
                // partway through writing the matched entry, resets the app to defaults.
                if (!configMatched) {
                    applyDefaults();
                    if (listener != null) listener.onConfigFetched();
                }
            }
        }
    }
}
