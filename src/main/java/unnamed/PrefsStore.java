/*
 * Reads and writes int settings in the file named after the package plus "_preferences", the name
 * PreferenceManager gives its default file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Int settings kept in the app's default preferences file. */
public class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public int get(String key, int def) {
        // Unlike PrefsHelper, a non-int value under the key throws ClassCastException.
        return prefs.getInt(key, def);
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
