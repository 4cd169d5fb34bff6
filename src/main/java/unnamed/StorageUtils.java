/*
 * Keeps one shared instance over the "media_store" file, opened through the application context;
 * favourites and trash are each a set of path strings under their own key. Every change copies the
 * stored set, edits the copy, and writes it back only if the add or remove changed something, so a
 * duplicate add or a remove of a missing path writes nothing. getFavorites builds new MediaItem
 * objects from the files on disk on each call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** Favourites and trash records, kept as sets of file paths in shared preferences. */
public class StorageUtils {
    static StorageUtils instance;
    final SharedPreferences prefs;

    StorageUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("media_store", Context.MODE_PRIVATE);
    }

    public static void initStorage(Activity activity) {
        getInstance(activity);
    }

    public static synchronized StorageUtils getInstance(Context context) {
        if (instance == null) {
            instance = new StorageUtils(context);
        }
        return instance;
    }

    Set<String> paths(String key) {
        // Copying matters: the set that getStringSet returns must not be modified, and writing the
        // same instance back may not be saved.
        return new LinkedHashSet<>(prefs.getStringSet(key, new LinkedHashSet<>()));
    }

    void edit(String key, String path, boolean add) {
        Set<String> set = paths(key);
        if (add ? set.add(path) : set.remove(path)) {
            prefs.edit().putStringSet(key, set).apply();
        }
    }

    /** Favourite items whose files still exist. */
    public ArrayList<MediaItem> getFavorites() {
        ArrayList<MediaItem> list = new ArrayList<>();
        for (String path : paths("favorites")) {
            File file = new File(path);
            // Files that no longer exist are skipped, but their paths stay in the stored set.
            if (!file.exists()) continue;
            MediaItem item = new MediaItem();
            item.setName(file.getName());
            item.setPath(path);
            item.setMimeType(FileNameUtils.getMimeType(path));
            item.setSize(FileNameUtils.formatSize(file.length(), true));
            item.setDateModified(file.lastModified());
            item.setFolderName(file.getParentFile().getName());
            list.add(item);
        }
        return list;
    }

    public void addFavorite(MediaItem item) {
        edit("favorites", item.getPath(), true);
    }

    public void removeFavorite(MediaItem item) {
        edit("favorites", item.getPath(), false);
    }

    public void removeFromTrash(MediaItem item) {
        edit("trash", item.getPath(), false);
    }
}
