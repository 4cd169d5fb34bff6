package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Wraps the "com.gallery" preferences file. The static sort methods use a separate PrefsStore
 * singleton instead, and init2 must set it up first.
 */
public class AppPreferences {
    public Context context;
    public SharedPreferences mSharedPreferences;
    public SharedPreferences.Editor editor;
    public static PrefsStore instance;
    public int viewMode = 0;
    public static void setPhotoSortingOrder(final SortOrder sortOrder) {
        // The key "Photo_SORTING_ORDER" is case-sensitive and must match the one in
        // getPhotoSortingOrder.
        getInstance().put("Photo_SORTING_ORDER", sortOrder.getValue());
    }

    public static SortMode getAlbumSortingMode() {
        return SortMode.fromValue(getInstance().get("album_sorting_mode", SortDefaults.sortingMode));
    }

    public static SortOrder getAlbumSortingOrder() {
        return SortOrder.fromValue(getInstance().get("album_sorting_order", SortDefaults.sortingOrder));
    }

    public static SortOrder getPhotoSortingOrder() {
        return SortOrder.fromValue(getInstance().get("Photo_SORTING_ORDER", SortDefaults.sortingOrder));
    }

    /**
     * Throws until init2 has run, so every static sort getter and setter depends on init2 having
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
     * Call this once. A second call throws rather than replacing the store.
     */
    public static void init2(final Context context) {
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
        MediaType defaultType = MediaType.ALL;
        this.context = ctx;
        // Mode 0 is Context.MODE_PRIVATE.
        mSharedPreferences = ctx.getSharedPreferences("com.gallery", 0);
        // One editor is shared by all setters. Each setter calls commit, which writes
        // synchronously before returning.
        editor = mSharedPreferences.edit();
    }

    public void setAlbumGridSize(int number) {
        editor.putInt("Albumgrid", number);
        editor.commit();
    }
    public void setFavorite(String img, boolean fav) {
        // Writes two keys. For example, setFavorite("a.jpg", true) stores "a.jpgisFav" = true and
        // "trueisFav" = "a.jpg", so the second key holds only the last image set to each state.
        editor.putBoolean(img + "isFav", fav);
        Log.d("toggleFavorite", "setfav: " + fav + "isFav");
        editor.putString(fav + "isFav", img);
        editor.commit();
    }
    public boolean isFavorite(String string) {
        Log.d("toggleFavorite", "setfav: " + string + "isFav");
        // Returns false for an image that has never been marked.
        return mSharedPreferences.getBoolean(string + "isFav", false);
    }

    public String getLocation(Context context, String string) {
        // Returns "" when no location is saved under "Location" plus the key.
        return mSharedPreferences.getString("Location" + string, "");
    }

    public void setSort(String type) {
        editor.putString("Sort", type);
        editor.commit();
    }
    public String getSecurityQuestion(Context context, String string) {
        // Returns null when nothing is stored. The misspelled key prefix must stay as it is, or
        // saved entries are no longer found.
        return mSharedPreferences.getString("Setsecurutyquestion" + string, null);
    }



 /**
  * context and string are ignored, so this is a single global flag.
  */
 public void setQuestionSet(Context context, String string, boolean truefalse) {
        editor.putBoolean("isqueset", truefalse);
        editor.commit();
    }

public boolean isQuestionSet() {
        return mSharedPreferences.getBoolean("isqueset", false);
    }



    public void setSecurityQuestion(Context context, String string, String string2) {
        editor.putString("Setsecurutyquestion" + string, string2);
        // The stored answer is not written to the log.
        Log.d("toggleFavorite", "setfav: " + string);
        editor.commit();
    }



    public String getOrder() {
        // The default is the string form of SortOrder.DESCENDING, not its getValue().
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
     * Only the exact strings "All", "gif", "image" and "video" are recognised. Anything else,
     * including a missing value, gives ALL.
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
        // "GRIDsize", "GRIDAlbum" and "Albumgrid" are three separate keys, with defaults of 4, 3
        // and 3.
        return mSharedPreferences.getInt("GRIDsize", 4);
    }

    public int getGridAlbum() {
        return mSharedPreferences.getInt("GRIDAlbum", 3);
    }

    public int getAlbumGrid() {
        // This reads the key that setAlbumGridSize writes, not the one that setGridAlbum writes.
        return mSharedPreferences.getInt("Albumgrid", 3);
    }

    public void setLocation(Context context, String string, String string2) {
        editor.putString("Location" + string, string2);
        editor.commit();
    }




    public void setGridSize(int n) {

        editor.putInt("GRIDsize", n);

        editor.commit();

    }

    public void setGridAlbum(int n) {
        editor.putInt("GRIDAlbum", n);
        editor.commit();
    }



}
