/*
 * Reaches files on the removable SD card through the document tree the user granted, whose URI
 * string MediaUriResolver stores. findDocumentFile walks that tree from the card root down to a
 * folder. The stream openers use it to find or create the file and open it through the content
 * resolver. removeFromMediaStore deletes the media-store rows whose data column equals the path.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/** SD card access through the granted document tree, and media-store row removal. */
public class MediaChecker {

    public static boolean isOnSdCard(Context context, String path) {
        return StorageHelper.isOnSdCard(context, new File(path));
    }

    /** The folder's document under the granted SD card tree, created when missing; null without a grant. */
    public static DocumentFile findDocumentFile(Context context, String folder) {
        String uri = MediaUriResolver.getInstance(context).getSdCardUri();
        String root = StorageHelper.findExternalRoot(context);
        // The folder must lie under the card root. For example, root /storage/card and folder
        // /storage/card/DCIM/Cam give the parts "", "DCIM" and "Cam".
        if (uri.isEmpty() || root == null || folder == null || !folder.startsWith(root)) return null;
        DocumentFile doc = DocumentFile.fromTreeUri(context, Uri.parse(uri));
        for (String part : folder.substring(root.length()).split("/")) {
            // Empty parts come from the leading slash or from doubled slashes. Once doc is null,
            // for example after a failed createDirectory, the remaining parts are skipped and null
            // is returned.
            if (part.isEmpty() || doc == null) continue;
            DocumentFile next = doc.findFile(part);
            doc = next != null ? next : doc.createDirectory(part);
        }
        return doc;
    }

    public static InputStream openInputStream(Context context, String path) throws FileNotFoundException {
        File file = new File(path);
        DocumentFile folder = findDocumentFile(context, file.getParent());
        // Reading never creates anything: a missing file is reported as FileNotFoundException.
        DocumentFile doc = folder == null ? null : folder.findFile(file.getName());
        if (doc == null) throw new FileNotFoundException(path);
        return context.getContentResolver().openInputStream(doc.getUri());
    }

    public static OutputStream openOutputStream(Context context, String path, String mimeType, String mode) throws FileNotFoundException {
        File file = new File(path);
        DocumentFile folder = findDocumentFile(context, file.getParent());
        if (folder == null) throw new FileNotFoundException(path);
        DocumentFile doc = folder.findFile(file.getName());
        if (doc == null) doc = folder.createFile(mimeType, file.getName());
        if (doc == null) throw new FileNotFoundException(path);
        // A missing file is first created with the given MIME type; mode defaults to "w".
        return context.getContentResolver().openOutputStream(doc.getUri(), mode == null ? "w" : mode);
    }

    public static void removeFromMediaStore(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{path});
    }
}
