/*
 * Stores every value as a string in the "album_store" preferences: strings as they are, anything
 * else as Gson JSON, which is read back as MediaItem lists.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Persistent key-value store (strings, and lists of MediaItem as JSON) in the app's preferences. */
public class AlbumStore {
    private static SharedPreferences prefs() {
        try {
            // Gets the application through ActivityThread.currentApplication by reflection, so
            // callers need no Context; any failure there becomes an IllegalStateException.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences("album_store", Context.MODE_PRIVATE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void put(String key, Object value) {
        // A string value is not JSON-encoded, so getString returns it raw, while getString on a
        // list key returns its JSON text.
        prefs().edit().putString(key, value instanceof String ? (String) value : new Gson().toJson(value)).apply();
    }

    public static void save(String key, ArrayList<MediaItem> list) {
        put(key, list);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static ArrayList<MediaItem> getList(String key, ArrayList defaultValue) {
        String json = prefs().getString(key, null);
        // Only a missing key yields the default, returned as given; a stored value is always
        // parsed as a MediaItem list.
        if (json == null) return defaultValue;
        return new Gson().fromJson(json, new TypeToken<ArrayList<MediaItem>>() {}.getType());
    }

    public static ArrayList<MediaItem> getAlbums(String key, ArrayList defaultValue) {
        return getList(key, defaultValue);
    }
}
