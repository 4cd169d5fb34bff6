package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/** SD card write access through the storage access framework, and media-store uris. */
public class PermissionHelper {
    public static final int REQUEST_SD_CARD = 1000;

    /** Asks the user to pick the SD card root; the answer comes back to handleResult. */
    public static void requestSdCardAccess(Activity activity, String path) {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SD_CARD);
    }

    /** Keeps the granted tree uri where MediaUriResolver and StorageHelper read it. */
    public static void handleResult(Context context, Intent data) {
        Uri treeUri = data.getData();
        if (treeUri == null) return;
        try {
            context.getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException ignored) {
        }
        MediaUriResolver.getInstance(context).setSdCardUri(treeUri.toString());
    }

    public static void handleActivityResult(Context context, Intent data) {
        handleResult(context, data);
    }

    public static void handleTreeUriResult(Context context, Intent data) {
        handleResult(context, data);
    }

    public static Uri getContentUri(Context context, String path) {
        return MediaStore.Files.getContentUri("external");
    }

    /** Moves a hidden or trashed file back into the visible gallery folder and returns it there. */
    public static MediaItem unhideMedia(Activity activity, Context context, MediaItem item, boolean scan) {
        File src = new File(item.getPath());
        File folder = new File(Environment.getExternalStorageDirectory(), "MyGallery");
        folder.mkdirs();
        File dst = new File(folder, src.getName().replaceFirst("^\\.+", ""));
        if (dst.exists()) dst = new File(folder, FileNameUtils.makeUniqueName(dst.getName()));
        if (!StorageHelper.moveFile(activity, context, src, dst)) return item;
        MediaItem moved = new MediaItem();
        moved.setPath(dst.getPath());
        moved.setName(dst.getName());
        moved.setFolderPath(folder.getPath());
        moved.setFolderName(folder.getName());
        moved.setMimeType(FileNameUtils.getMimeType(dst.getPath()));
        moved.setSize(FileNameUtils.formatSize(dst.length(), true));
        moved.setDateModified(dst.lastModified());
        if (scan) MediaFileManager.scanMediaFiles(context, new String[]{dst.getPath()});
        return moved;
    }

    public static MediaItem recoverMedia(Activity activity, Context context, MediaItem item, boolean scan) {
        return unhideMedia(activity, context, item, scan);
    }
}
