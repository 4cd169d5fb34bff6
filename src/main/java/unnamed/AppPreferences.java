/*
 * Stores gallery settings as key-value pairs and hands them back with a default when a key is
 * absent. Instance methods read one private SharedPreferences file and write through a single
 * shared editor, committing after each write. Static sort methods go through the process-wide
 * PrefsStore in instance, which init creates once; a second init throws, and so does any static
 * call made before init. Sort mode and order are stored as their getValue() values and turned back
 * into enums with fromValue, falling back to SortDefaults.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Wraps the "com.gallery" preferences file. The static sort methods use a separate PrefsStore
 * singleton instead, and init must set it up first.
 */
public class AppPreferences {
    public Context context;
    public SharedPreferences mSharedPreferences;
    /**
     * Created once in the constructor and reused by every setter, so each setter commits its own
     * put synchronously before returning.
     */
    public SharedPreferences.Editor editor;
    public static PrefsStore instance;
    public int viewMode = 0;
    public static void setPhotoSortingOrder(final SortOrder sortOrder) {
        // Uses the key "Photo_SORTING_ORDER" with this exact spelling, which getPhotoSortingOrder
        // reads back.
        getInstance().put("Photo_SORTING_ORDER", sortOrder.getValue());
    }

    public static SortMode getAlbumSortingMode() {
        // Falls back to SortDefaults.sortingMode when album_sorting_mode has never been written.
        return SortMode.fromValue(getInstance().get("album_sorting_mode", SortDefaults.sortingMode));
    }

    public static SortOrder getAlbumSortingOrder() {
        return SortOrder.fromValue(getInstance().get("album_sorting_order", SortDefaults.sortingOrder));
    }

    public static SortOrder getPhotoSortingOrder() {
        return SortOrder.fromValue(getInstance().get("Photo_SORTING_ORDER", SortDefaults.sortingOrder));
    }

    /**
     * Throws until init has run, so every static sort getter and setter depends on init having
     * been called.
     */
    public static PrefsStore getInstance() {
        if (instance == null) {
            throw new RuntimeException("Prefs has not been instantiated. Call init() with context");
        } else {
            return instance;
        }
    }

    /**
     * Must run before any static sort accessor, and only once, because a second call throws
     * instead of replacing the store.
     */
    public static void init(final Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        } else {
            throw new RuntimeException("Prefs has already been instantiated");
        }
    }

    public static void setAlbumSortingMode(final SortMode sortMode) {
        getInstance().put("album_sorting_mode", sortMode.getValue());
    }

    public static void setAlbumSortingOrder(final SortOrder sortOrder) {
        getInstance().put("album_sorting_order", sortOrder.getValue());
    }

 public AppPreferences(Context ctx) {
        this.context = ctx;
        mSharedPreferences = ctx.getSharedPreferences("com.gallery", Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public void setAlbumGridSize(int size) {
        editor.putInt("Albumgrid", size);
        editor.commit();
    }
    /**
     * Writes two keys. One is the image plus "isFav", holding the flag. The other is "trueisFav"
     * or "falseisFav", holding the image, so that key keeps only the latest image set to each
     * state. Example: setFavorite("a.jpg", true) stores "a.jpgisFav"=true and "trueisFav"="a.jpg".
     */
    public void setFavorite(String img, boolean fav) {
        editor.putBoolean(img + "isFav", fav);
        Log.d("toggleFavorite", "setfav: " + fav + "isFav");
        editor.putString(fav + "isFav", img);
        editor.commit();
    }
    public boolean isFavorite(String img) {
        Log.d("toggleFavorite", "setfav: " + img + "isFav");
        // Returns false for any image that was never passed to setFavorite.
        return mSharedPreferences.getBoolean(img + "isFav", false);
    }

    public String getLocation(Context context, String path) {
        // Returns "" when no location is saved under "Location" plus the path.
        return mSharedPreferences.getString("Location" + path, "");
    }

    public void setSort(String type) {
        editor.putString("Sort", type);
        editor.commit();
    }
    public String getSecurityQuestion(Context context, String key) {
        // Reads the prefix that setSecurityQuestion writes and returns null, not "", when nothing
        // is stored for key.
        return mSharedPreferences.getString("Setsecurutyquestion" + key, null);
    }



 /**
  * context and key are ignored, so this is a single global flag.
  */
 public void setQuestionSet(Context context, String key, boolean isSet) {
        editor.putBoolean("isqueset", isSet);
        editor.commit();
    }

public boolean isQuestionSet() {
        // Stays false until setQuestionSet stores true.
        return mSharedPreferences.getBoolean("isqueset", false);
    }



    public void setSecurityQuestion(Context context, String key, String value) {
        editor.putString("Setsecurutyquestion" + key, value);
        // The stored answer is not written to the log.
        Log.d("toggleFavorite", "setfav: " + key);
        editor.commit();
    }



    public String getOrder() {
        // The default is the string form of SortOrder.DESCENDING, not a stored enum value.
        return mSharedPreferences.getString("Order", String.valueOf(SortOrder.DESCENDING));
    }

    public void setType(String type) {
        editor.putString("Type", type);
        editor.commit();
    }

    public void setPasswordEnabled(boolean password) {

        editor.putBoolean("password", password);
        editor.commit();
    }

    public boolean isPasswordEnabled() {
        return mSharedPreferences.getBoolean("password", false);
    }
    public String getSort() {
        return mSharedPreferences.getString("Sort", "Date");
    }

    public String getType() {
        return mSharedPreferences.getString("Type", "All");
    }
    /**
     * Compares the stored Type string case-sensitively, and anything unmatched also maps to ALL.
     * For example setType("video") gives VIDEO, but setType("Video") gives ALL. Each comparison
     * calls getType again, which is another preferences read.
     */
    public MediaType getMediaType() {
        if (getType().equals("All")) {
            return MediaType.ALL;
        } else if (getType().equals("gif")) {
            return MediaType.GIF;
        } else if (getType().equals("image")) {
            return MediaType.IMAGES;
        } else if (getType().equals("video")) {
            return MediaType.VIDEO;
        } else {
            return MediaType.ALL;
        }
    }
    public void setFirstInstall(boolean installed) {
        editor.putBoolean("firstinstall", installed);
        editor.commit();
    }


    public int getGridSize() {
        // Defaults to 4 columns when setGridSize has never run.
        return mSharedPreferences.getInt("GRIDsize", 4);
    }

    public int getGridAlbum() {
        // "GRIDAlbum" is a different key from the "Albumgrid" that getAlbumGrid reads.
        // setGridAlbum writes this one and setAlbumGridSize writes the other; both default to 3.
        return mSharedPreferences.getInt("GRIDAlbum", 3);
    }

    public int getAlbumGrid() {
        return mSharedPreferences.getInt("Albumgrid", 3);
    }

    public void setLocation(Context context, String path, String address) {
        // The key is "Location" followed by the path, which is what getLocation reads. Saving
        // again for the same path overwrites the address.
        editor.putString("Location" + path, address);
        editor.commit();
    }




    public void setGridSize(int size) {

        editor.putInt("GRIDsize", size);

        editor.commit();

    }

    public void setGridAlbum(int size) {
        editor.putInt("GRIDAlbum", size);
        editor.commit();
    }



}
