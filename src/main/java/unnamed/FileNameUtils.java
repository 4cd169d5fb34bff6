/*
 * String helpers that split a path into folder, base name and extension, build new paths from
 * those parts, map extensions to MIME types and format sizes; several methods are second names for
 * another.
 */
package unnamed;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/** Path, name, type and size helpers for media files. */
public class FileNameUtils {

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading dot in the name, so ".nomedia" has no extension, while
        // "a.tar.gz" gives "gz"; only the extension is lowercased.
        return dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    public static String getBaseName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getNameWithoutExtension(String path) {
        return getBaseName(path);
    }

    /** Same folder and extension, new base name. */
    public static String getRenamedPath(String path, String newBaseName) {
        String ext = getExtension(path);
        // The extension comes back lowercased: "/x/a.JPG" with "b" gives "/x/b.jpg".
        return new File(new File(path).getParent(), ext.isEmpty() ? newBaseName : newBaseName + "." + ext).getPath();
    }

    public static String getPathInFolder(String path, String folder) {
        return new File(folder, getFileName(path)).getPath();
    }

    /** "name.jpg" becomes "name_1.jpg" (or "name_2.jpg" when that ends in _1). */
    public static String makeUniqueName(String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        int us = base.lastIndexOf('_');
        // Digits after the last underscore are bumped, "IMG_9.png" becoming "IMG_10.png"; "_5" has
        // its underscore at 0 and becomes "_5_1", and digits past int range make parseInt throw.
        if (us > 0 && base.substring(us + 1).matches("\\d+")) {
            return base.substring(0, us + 1) + (Integer.parseInt(base.substring(us + 1)) + 1) + ext;
        }
        return base + "_1" + ext;
    }

    public static String getMimeType(String path) {
        String ext = getExtension(path);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            if (ext.matches("jpe?g|png|webp|bmp|heic|heif")) mime = "image/" + (ext.startsWith("jp") ? "jpeg" : ext);
            else if (ext.equals("gif")) mime = "image/gif";
            else if (ext.matches("mp4|3gp|mkv|webm|avi|mov")) mime = "video/" + ext;
            else mime = "*/*";
        }
        return mime;
    }

    public static String getFileType(String path) {
        return getMimeType(path);
    }

    public static String getType(String path) {
        return getFileType(path);
    }

    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp picks the largest power of the unit that fits: 1536 bytes gives exp 1, "1.5 KiB"
        // with si false and "1.5 kB" with si true; values below the unit print as plain bytes.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static String formatFileSize(long bytes, boolean si) {
        return formatSize(bytes, si);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }
}
