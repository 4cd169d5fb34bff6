/*
 * Gathers preference key strings and process-wide ad state. The first block names the config
 * entries. The later blocks give those same strings other names for readers, so many constants are
 * equal strings and a value written under one is read under all its aliases. The static lists,
 * flags and screen size are mutable globals shared by every screen.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Preference keys and shared ad state. A setting that the config loader writes and the ad code
 * reads under another constant name holds the same key string under both names.
 */
public class AppConstants {
    // Written by AdConfigLoader
    public static final String PACKAGE_NAME = "package_name";
    /**
     * These key strings match ResponseData's field names, except where noted below.
     */
    public static final String ACTIVE_AD = "active_ad";
    public static final String ACTIVE_BANNER_AD = "active_banner_ad";
    public static final String IS_FB_BANNER_AD_SHOW = "is_fb_bannerad_show";
    public static final String RANDOM_NO = "random_no";
    public static final String FB_ADVANCE_NATIVE_SKIP_POS = "fb_advance_native_skippos";
    public static final String SPLASH_SCREEN_DURATION = "splashscreen_duration";
    /**
     * All lowercase, unlike the config field isappOpen_showin_splash, so a lookup must use this
     * constant and not the field name.
     */
    public static final String IS_APP_OPEN_SHOW_IN_SPLASH = "isappopen_showin_splash";
    public static final String SPLASH_SCREEN_INTERSTITIAL_ID = "splash_screen_intersrial_id";
    /**
     * Also lowercase, unlike the config fields isAdshowOneTime and isAdshowOneBack.
     */
    public static final String IS_AD_SHOW_ONE_TIME = "isadshowonetime";
    public static final String IS_AD_SHOW_ONE_BACK = "isadshowoneback";
    public static final String IS_LIVE = "is_live";
    public static final String GOOGLE_AD_INTERSTITIAL = "google_ad_interestial";
    public static final String GOOGLE_AD_REWARD = "google_ad_reawrdad";
    public static final String GOOGLE_BANNER = "google_banner";
    public static final String GOOGLE_BANNER_OPTIONAL = "google_banner_optinal";
    public static final String GOOGLE_OPEN_AD_ID = "google_open_adid";
    public static final String ADEX_OPEN_AD_ID = "adex_open_adid";
    public static final String APPLOVIN_INTERSTITIAL = "applovin_interstrial";
    public static final String APPLOVIN_BANNER = "applovin_banner";
    public static final String APPLOVIN_NATIVE_ADVANCE = "applovin_native_advance";
    public static final String FB_INTERSTITIAL_AD_ID = "fb_interstrial_adid";
    public static final String FB_NATIVE_ADVANCE_AD_ID = "fb_native_advance_adid";
    public static final String FB_BANNER_AD_ID = "fb_banner_adid";
    public static final String ADEX_AD_INTERSTITIAL = "adex_ad_interestial";
    public static final String ADEX_AD_INTERSTITIAL_DURATION = "adex_ad_interestial_duration";
    public static final String ADEX_ADVANCE_NATIVE_AD_ID = "adex_advance_native_adid";
    public static final String ADEX_NATIVE_BANNER = "adex_nativebanner";
    public static final String CUSTOM_AD_URL = "custom_adurl";
    public static final String NEW_URL = "new_url";
    public static final String CUSTOM_AD_PKG = "customad_pkg";
    public static final String CUST_IS_SHOW = "cust_isshow";
    public static final String VERSION_CODE = "version_code";
    public static final String NEW_VERSION_CODE = "new_version_code";
    public static final String RATE_COUNTER = "rate_counter";
    public static final String RATE_STAR_VALUE = "rate_star_value";
    public static final String REQUEST_GAP_INTERSTITIAL = "request_gap_interstrial";
    public static final String IS_UPDATE = "is_update";
    public static final String IS_FORCEFULLY = "is_forcefully";
    public static final String MESSAGE = "message";
    public static final String GOOGLE_NATIVE_APP_ID = "google_native_appid";
    public static final String GOOGLE_NATIVE_AD_ID = "google_native_adid";
    public static final String GOOGLE_NATIVE_ADVANCE_OPTIONAL = "google_native_advance_optional";
    public static final String IS_NATIVE_ADVANCE_ACTIVE = "is_nativeadvance_active";
    public static final String NOTI_APP_NAME = "notiappname";
    public static final String NOTI_DESC = "notidesc";
    public static final String NOTI_URL = "notiurl";
    public static final String NOTI_PKG = "notipkg";
    public static final String REMOVE_AD_LINK = "removead_link";
    public static final String PRODUCT_ID = "product_id";
    public static final String LICENSE_KEY = "license_key";
    /**
     * These three keys have no counterpart among ResponseData's fields.
     */
    public static final String CUSTOM_AD_PATH = "custom_ad_path";
    public static final String CUSTOM_AD_CHECKED = "custom_ad_checked";
    public static final String KEY_AD_APP_INSTALLED = "ad_app_installed";

    // Read by AdManager and the screens: the same keys as the writers above
    public static final String interstitialNetworkKey = ACTIVE_AD;
    public static final String nativeNetworkKey = ACTIVE_BANNER_AD;
    public static final String nativeAdvancedNetworkKey = IS_NATIVE_ADVANCE_ACTIVE;
    public static final String facebookNativeTypeKey = IS_FB_BANNER_AD_SHOW;
    public static final String interstitialIdsKey = GOOGLE_AD_INTERSTITIAL;
    public static final String nativeIdsKey = GOOGLE_BANNER;
    public static final String nativeAdvancedIdsKey = GOOGLE_NATIVE_AD_ID;
    public static final String nativeIdKey = GOOGLE_BANNER_OPTIONAL;
    public static final String nativeAdvancedIdKey = GOOGLE_NATIVE_ADVANCE_OPTIONAL;
    public static final String maxNativeIdKey = APPLOVIN_BANNER;
    public static final String maxNativeAdvancedIdKey = APPLOVIN_NATIVE_ADVANCE;
    public static final String facebookNativeIdKey = FB_BANNER_AD_ID;
    public static final String facebookNativeAdvancedIdKey = FB_NATIVE_ADVANCE_AD_ID;
    public static final String secondaryAdIdKey = ADEX_AD_INTERSTITIAL;
    public static final String tertiaryAdIdKey = APPLOVIN_INTERSTITIAL;
    public static final String quaternaryAdIdKey = FB_INTERSTITIAL_AD_ID;
    public static final String interstitialDelayKey = ADEX_AD_INTERSTITIAL_DURATION;
    public static final String mobileAdsIdKey = GOOGLE_NATIVE_APP_ID;
    public static final String customAdEnabledKey = CUST_IS_SHOW;
    public static final String customAdPackageKey = CUSTOM_AD_PKG;
    /**
     * KEY_AD_PACKAGE_NAME and customAdPackageKey are the same key, customad_pkg.
     */
    public static final String KEY_AD_PACKAGE_NAME = CUSTOM_AD_PKG;
    public static final String customAdSkipKey = KEY_AD_APP_INSTALLED;
    public static final String customAdInfoKey = CUSTOM_AD_PATH;
    public static final String versionDialogDisabledKey = IS_LIVE;
    public static final String newVersionUrlKey = NEW_URL;
    public static final String updateMessageKey = MESSAGE;
    public static final String latestVersionCodeKey = NEW_VERSION_CODE;
    public static final String optionalUpdateKey = IS_UPDATE;
    public static final String forceUpdateKey = IS_FORCEFULLY;
    public static final String bannerIdKey = ADEX_NATIVE_BANNER;
    public static final String KEY_APP_OPEN_ID = GOOGLE_OPEN_AD_ID;
    public static final String KEY_APP_OPEN_ID_SECONDARY = ADEX_OPEN_AD_ID;
    /**
     * These three splash keys read splash_screen_intersrial_id, splashscreen_duration and
     * isappopen_showin_splash.
     */
    public static final String interstitialKey = SPLASH_SCREEN_INTERSTITIAL_ID;
    public static final String delayKey = SPLASH_SCREEN_DURATION;
    public static final String adModeKey = IS_APP_OPEN_SHOW_IN_SPLASH;
    /**
     * Read by MoreAppActivity: when the package is non-empty, it forwards the title, description
     * and package to the promotion screen.
     */
    public static final String KEY_NOTIFICATION_TITLE = NOTI_APP_NAME;
    public static final String KEY_NOTIFICATION_DESCRIPTION = NOTI_DESC;
    public static final String KEY_NOTIFICATION_PACKAGE_NAME = NOTI_PKG;
    public static final String notificationActionKey = NOTI_URL;
    public static final String startupAdKey = CUSTOM_AD_CHECKED;
    public static final String primaryAdKey = GOOGLE_AD_REWARD;
    public static final String secondaryAdKey = ADEX_ADVANCE_NATIVE_AD_ID;
    // Interstitial frequency (random 1 in n) and one-shot modes
    public static final String AD_FREQUENCY_KEY = RANDOM_NO, KEY_AD_FREQUENCY = RANDOM_NO, PREF_AD_FREQUENCY = RANDOM_NO,
            KEY_AD_INTERVAL = RANDOM_NO, KEY_INTERSTITIAL_FREQUENCY = RANDOM_NO, interstitialFrequencyKey = RANDOM_NO,
            KEY_ADS_EVERY = REQUEST_GAP_INTERSTITIAL;
    /**
     * Three names for isadshowonetime; exitAdKey reads isadshowoneback.
     */
    public static final String KEY_SHOW_AD_ONCE = IS_AD_SHOW_ONE_TIME, KEY_SINGLE_INTERSTITIAL = IS_AD_SHOW_ONE_TIME,
            forceInterstitialKey = IS_AD_SHOW_ONE_TIME, exitAdKey = IS_AD_SHOW_ONE_BACK;
    /**
     * A key of its own, not an alias of a config entry.
     */
    public static final String featureKey = "feature_enabled";
    // Ads removed (premium): nothing in the app writes this key
    public static final String premiumKey = "ads_removed", PREMIUM_KEY = premiumKey, adFreeKey = premiumKey,
            KEY_AD_FREE = premiumKey, KEY_REMOVE_ADS = premiumKey, KEY_ADS_REMOVED = premiumKey,
            AD_REMOVED_KEY = premiumKey, ADS_REMOVED_KEY = premiumKey, PREF_ADS_DISABLED = premiumKey,
            PREF_KEY_ADS_DISABLED = premiumKey;

    public static final int NATIVE_AD_TYPE = 1;

    /**
     * These three lists stay null until assigned, as does interstitialIds, whereas nativeIds and
     * nativeAdvancedIds start empty.
     */
    public static ArrayList<String> googleInterstitialIds, googleBannerIds, googleNativeIds;
    public static List<String> interstitialIds;
    public static List<String> nativeIds = new ArrayList<>();
    public static List<String> nativeAdvancedIds = new ArrayList<>();

    /**
     * Every flag starts false and lasts for the process; nothing here resets them.
     */
    public static boolean initFlag, adShown, adShowing, adPending, interstitialShown, interstitialShowing,
            interstitialOpened, interstitialReady, isAdShowing, adActionPending, skipAppOpenAd;

    /**
     * Zero until initDisplayMetrics runs, so the scaled sizes are zero before that.
     */
    public static int screenWidth, screenHeight;

    /**
     * Takes a snapshot of the activity's pixel metrics; a later size change, such as a rotation,
     * is seen only after another call.
     */
    public static void initDisplayMetrics(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int scaledWidth(float percent) {
        // Percent of the screen width, truncated: a width of 1080 at 33.3 gives 359.64, returned
        // as 359.
        return (int) (screenWidth * percent / 100f);
    }

    public static int scaledHeight(float percent) {
        // Works the same way for height: 2340 at 10 gives 234.
        return (int) (screenHeight * percent / 100f);
    }
}
