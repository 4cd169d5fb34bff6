/*
 * Holds the parsed remote config. Gson fills the fields by reflection from JSON keys that must
 * match the field names exactly, spelling and case included. Nothing here converts types: numbers,
 * durations and flags all arrive as strings, and callers must parse them.
 */
package org.gs.customlist.module.classess;

import java.util.List;

/** The remote ad config file: one Info entry per app, every value as a string (Gson field names). */
public class ResponseData {
    /**
     * Null when the JSON has no "info" key; an empty array gives an empty list.
     */
    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }

    /**
     * A key missing from an entry leaves its field null, so any getter can return null.
     */
    public static class Info {
        private String package_name, version_code, active_ad, active_banner_ad, is_fb_bannerad_show, random_no,
                fb_advance_native_skippos, splashscreen_duration, isappOpen_showin_splash,
                splash_screen_intersrial_id, isAdshowOneTime, isAdshowOneBack, is_live,
                google_ad_interestial, google_ad_reawrdad, google_banner, google_banner_optinal,
                google_open_adid, adex_open_adid, applovin_interstrial, applovin_banner,
                applovin_native_advance, fb_interstrial_adid, fb_native_advance_adid, fb_banner_adid,
                adex_ad_interestial, adex_ad_interestial_duration, adex_advance_native_adid,
                adex_nativebanner, custom_adurl, new_url, customad_pkg, cust_isshow, new_version_code,
                rate_counter, rate_star_value, request_gap_interstrial, is_update, is_forcefully,
                message, google_native_appid, google_native_adid, google_native_advance_optional,
                is_nativeadvance_active, notiappname, notidesc, notiurl, notipkg, removead_link,
                product_id, license_key;

        public String getPackage_name() { return package_name; }
        /**
         * Kept as a string, so comparing it with an installed version code needs a parse first.
         */
        public String getVersion_code() { return version_code; }
        public String getActive_ad() { return active_ad; }
        public String getActive_banner_ad() { return active_banner_ad; }
        public String getIs_fb_bannerad_show() { return is_fb_bannerad_show; }
        /**
         * The preference key with this same string, RANDOM_NO, is exposed in AppConstants under
         * six frequency names.
         */
        public String getRandom_no() { return random_no; }
        public String getFb_advance_native_skippos() { return fb_advance_native_skippos; }
        /**
         * The preference key with this string is read as delayKey.
         */
        public String getSplashscreen_duration() { return splashscreen_duration; }
        /**
         * The field name's casing differs from the preference key of the same words,
         * "isappopen_showin_splash", and isAdshowOneTime differs in the same way, so a config name
         * and a preference key cannot be swapped.
         */
        public String getIsappOpen_showin_splash() { return isappOpen_showin_splash; }
        public String getSplash_screen_intersrial_id() { return splash_screen_intersrial_id; }
        public String getIsAdshowOneTime() { return isAdshowOneTime; }
        public String getIsAdshowOneBack() { return isAdshowOneBack; }
        /**
         * The preference key with this string is read as versionDialogDisabledKey.
         */
        public String getIs_live() { return is_live; }
        public String getGoogle_ad_interestial() { return google_ad_interestial; }
        public String getGoogle_ad_reawrdad() { return google_ad_reawrdad; }
        public String getGoogle_banner() { return google_banner; }
        public String getGoogle_banner_optinal() { return google_banner_optinal; }
        public String getGoogle_open_adid() { return google_open_adid; }
        public String getAdex_open_adid() { return adex_open_adid; }
        public String getApplovin_interstrial() { return applovin_interstrial; }
        public String getApplovin_banner() { return applovin_banner; }
        public String getApplovin_native_advance() { return applovin_native_advance; }
        public String getFb_interstrial_adid() { return fb_interstrial_adid; }
        public String getFb_native_advance_adid() { return fb_native_advance_adid; }
        public String getFb_banner_adid() { return fb_banner_adid; }
        public String getAdex_ad_interestial() { return adex_ad_interestial; }
        public String getAdex_ad_interestial_duration() { return adex_ad_interestial_duration; }
        public String getAdex_advance_native_adid() { return adex_advance_native_adid; }
        public String getAdex_nativebanner() { return adex_nativebanner; }
        public String getCustom_adurl() { return custom_adurl; }
        public String getNew_url() { return new_url; }
        public String getCustomad_pkg() { return customad_pkg; }
        public String getCust_isshow() { return cust_isshow; }
        /**
         * The matching preference key is read as latestVersionCodeKey, alongside is_update and
         * is_forcefully.
         */
        public String getNew_version_code() { return new_version_code; }
        public String getRate_counter() { return rate_counter; }
        public String getRate_star_value() { return rate_star_value; }
        /**
         * The matching preference key, REQUEST_GAP_INTERSTITIAL, is also exposed as KEY_ADS_EVERY.
         */
        public String getRequest_gap_interstrial() { return request_gap_interstrial; }
        public String getIs_update() { return is_update; }
        public String getIs_forcefully() { return is_forcefully; }
        public String getMessage() { return message; }
        public String getGoogle_native_appid() { return google_native_appid; }
        public String getGoogle_native_adid() { return google_native_adid; }
        public String getGoogle_native_advance_optional() { return google_native_advance_optional; }
        /**
         * The matching preference key is read as nativeAdvancedNetworkKey.
         */
        public String getIs_nativeadvance_active() { return is_nativeadvance_active; }
        public String getNotiappname() { return notiappname; }
        public String getNotidesc() { return notidesc; }
        public String getNotiurl() { return notiurl; }
        /**
         * The matching key is KEY_NOTIFICATION_PACKAGE_NAME, which MoreAppActivity reads; an empty
         * or missing value leaves its Install button disabled.
         */
        public String getNotipkg() { return notipkg; }
        public String getRemovead_link() { return removead_link; }
        public String getProduct_id() { return product_id; }
        public String getLicense_key() { return license_key; }
    }
}
