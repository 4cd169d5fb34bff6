/*
 * Maps files to content uris under the authority made of the package name plus ".provider". Every
 * helper funnels into the first one, which turns FileProvider's IllegalArgumentException for a
 * file outside its configured paths into null, so callers must check for null.
 */
package norvilin.galleryalbum.gallery2019.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** The app's FileProvider (authority "<package>.provider"), with helpers that share a file's content uri. */
public class LegacyCompatFileProvider extends FileProvider {

    public static Uri getUriForFile(Context context, File file) {
        try {
            return getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Uri getUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Uri getUriForPath(Context context, String path) {
        return getUriForFile(context, new File(path));
    }
}
