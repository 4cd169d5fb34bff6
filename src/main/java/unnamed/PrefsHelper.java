/*
 * Opens the same settings file through the application context on every call, so any Context
 * works. Each getter also catches ClassCastException, which SharedPreferences throws when the
 * value under the key has another type, and returns the default instead. Writes use apply, so they
 * finish asynchronously and report no failure. getBoolPref, isEnabled, getIntPref and
 * getStringPref only forward to the plain getters.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Static access to the app's settings file by key. Getters answer the default for a missing key. */
public class PrefsHelper {
    public static final String FILE = "app_settings";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        try {
            // A missing key yields null, not an empty string, so callers must handle null.
            return prefs(context).getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static boolean getBoolean(Context context, String key) {
        try {
            // A missing key yields false, so an unset flag reads as off.
            return prefs(context).getBoolean(key, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    public static int getInt(Context context, String key, int def) {
        try {
            return prefs(context).getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolPref(Context context, String key) {
        return getBoolean(context, key);
    }

    public static boolean isEnabled(Context context, String key) {
        return getBoolean(context, key);
    }

    public static int getIntPref(Context context, String key, int def) {
        return getInt(context, key, def);
    }

    public static String getStringPref(Context context, String key) {
        return getString(context, key);
    }
}
