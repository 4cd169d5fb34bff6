package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import norvilin.galleryalbum.gallery2019.R;

/** Holds the granted SD card tree uri (in AlbumStore, where StorageHelper reads it) and builds shareable file uris. */
public class MediaUriResolver {
    private static MediaUriResolver instance;
    private final Context context;

    private MediaUriResolver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MediaUriResolver getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MediaUriResolver(context);
        }
        return instance;
    }

    /** The tree uri as a string, "" when none was granted. */
    public String getSdCardUri() {
        return AlbumStore.getString(context.getString(R.string.preference_internal_uri_extsdcard_photos), "");
    }

    public void setSdCardUri(String uri) {
        AlbumStore.put(context.getString(R.string.preference_internal_uri_extsdcard_photos), uri);
    }

    public static Uri getUriForPath(Activity activity, String path, String packageName) {
        try {
            return FileProvider.getUriForFile(activity, packageName + ".provider", new File(path));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Opens the image in an editor app (edit) or a viewer. */
    public static void openEditor(Activity activity, String path, boolean edit, String packageName) {
        Uri uri = getUriForPath(activity, path, packageName);
        if (uri == null) return;
        Intent intent = new Intent(edit ? Intent.ACTION_EDIT : Intent.ACTION_VIEW)
                .setDataAndType(uri, FileNameUtils.getMimeType(path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
