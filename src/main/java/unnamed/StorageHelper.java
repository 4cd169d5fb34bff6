/*
 * Copies, moves, deletes and locates files on internal and removable storage on Android. copyFile
 * uses file channels when canWriteFile shows the target is writable. Otherwise it falls back to
 * streams: through MediaChecker for removable-storage paths on Lollipop and later, or through a
 * content Uri on KitKat. Removable roots come from getExternalFilesDirs by cutting paths before
 * "/Android/data". getDocumentFile maps a File onto a DocumentFile tree, using the SD-card root
 * and tree Uri saved in AlbumStore.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import norvilin.galleryalbum.gallery2019.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.HashSet;

public class StorageHelper {
    /**
     * Copies source to the file dest, or into the directory dest under the name chosen by
     * getTargetFile. It writes directly when the target is writable, otherwise through document or
     * content streams, and returns false on any exception.
     */
    public static boolean copyFile(Activity activity, Context context, File source, File dest) {
        // For a directory dest, getTargetFile picks the name; otherwise dest itself is the target.
        File out = dest.isDirectory() ? getTargetFile(source, dest) : dest;
        InputStream is = null;
        OutputStream os = null;
        boolean success;

        try {
            is = new FileInputStream(source);
            // canWriteFile probes by opening for append, so only a target that already passed that
            // probe takes the direct channel copy.
            if (canWriteFile(out)) {

                FileChannel inChannel = new FileInputStream(source).getChannel();
                FileChannel outChannel = new FileOutputStream(out).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
                try {
                    inChannel.close();
                } catch (Exception e) {
                    // ignore
                }
                try {
                    outChannel.close();
                } catch (Exception e) {
                    // ignore
                }
                success = true;

            } else {
                // The route depends on the API level: Lollipop and later use MediaChecker only for
                // removable-storage paths, KitKat uses a content Uri, and older levels get no
                // stream, so the copy reports false.
                int type = Build.VERSION.SDK_INT;
                if (type >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isOnSdCard(context, out)) {
                        // When the source resolves to a document, the plain stream is closed and
                        // replaced by one opened through MediaChecker.
                        if (getDocumentFile(activity, context, source, false, false) != null) {
                            is.close();
                            is = MediaChecker.openInputStream(context, source.getPath());
                        }

                        if (getDocumentFile(activity, context, out, false, false) != null) {
                            os = MediaChecker.openOutputStream(activity, out.getPath(), FileNameUtils.getMimeType(out.getPath()), null);
                            Log.d("outStream", "copyFile: "+os);
                        }
                    }
                } else if (type == Build.VERSION_CODES.KITKAT) {
                    Uri uri = MediaUriResolver.getUriForPath(activity, out.getAbsolutePath(), "norvilin.galleryalbum.gallery2019");
                    if (uri != null)
                        os = context.getContentResolver().openOutputStream(uri);
                }

                // Copies 4096 bytes at a time until read returns −1; success is true only when an
                // output stream was obtained.
                if (os != null) {
                    byte[] buffer = new byte[4096];

                    int len;
                    while ((len = is.read(buffer)) != -1)
                        os.write(buffer, 0, len);
                    success = true;
                } else
                    success = false;
            }
        } catch (Exception e) {
            Log.e("StorageHelper", "Error when copying file from " + source.getAbsolutePath() + " to " + out.getAbsolutePath(), e);
            return false;
        } finally {
            // is or os can be null here; the catch blocks absorb that along with any failure to
            // close.
            try {
                is.close();
            } catch (Exception e) {
                // ignore
            }

            try {
                os.close();
            } catch (Exception e) {
                // ignore
            }

        }

        // Only a successful copy is passed to the media scanner, under the target path.
        if (success) {
            scanFiles(context, new String[]{out.getPath()});
        }
        return success;
    }

    /**
     * Returns false for a missing file, for a failed delete, and for any exception, which is
     * logged.
     */
    public static boolean deleteFile(Activity activity, Context context, File file) {
        if (file.exists()) {
            try {
                return file.delete();
            } catch (Exception e) {
                Log.e("StorageHelper", "Error when deleting file " + file.getAbsolutePath(), e);
                return false;
            }
        }

        return false;
    }

    /**
     * Deletes only the direct children of dir: directories by File.delete, whose result is not
     * counted, and files through deleteFile, where any failure makes the result false. A dir that
     * cannot be listed gives true.
     */
    public static boolean deleteContents(Activity activity, Context context, File dir) {
        String[] files = dir.list();
        boolean success = true;
        if (files != null) {
            for (String file : files) {
                File child = new File(dir, file);
                if (child.isDirectory()) {
                    child.delete();
                } else {
                    if (!deleteFile(activity, context, child)) {
                        Log.w("StorageHelper", "Failed to delete file" + file);
                        success = false;
                    }
                }
            }
        }
        return success;
    }

    /**
     * A path under the removable root is resolved by MediaChecker from its parent folder. Any
     * other path is walked from the saved tree Uri after the root is cut off, e.g. root
     * "/storage/sd" and file "/storage/sd/DCIM/a.jpg" give segments {DCIM, a.jpg}. A missing
     * middle segment returns null unless createMissing is set. A missing last segment is always
     * created, as a directory or as a file with MIME type "image".
     */
    public static DocumentFile getDocumentFile(Activity activity, final Context context, File file,
                                                      boolean isDirectory, boolean createMissing) {
        DocumentFile baseFile;
        if (isOnSdCard(context, file)) {
            baseFile = MediaChecker.findDocumentFile(activity, file.getParent());
        } else {
            Uri treeUri = getSdCardUri(context);
            if (treeUri == null)
                return null;

            baseFile = DocumentFile.fromTreeUri(context, treeUri);
            String sdCardRoot = getSdCardPath(context);
            String relativePath = null;
            if (sdCardRoot == null) {
                for (File root : getExternalRoots(context)) {
                    if (root != null) {
                        // indexOf matches the root anywhere in the path, and when several roots
                        // match, the last one iterated sets relativePath.
                        if (file.getPath().indexOf(root.getPath()) != -1) {
                            relativePath = file.getAbsolutePath().substring(root.getPath().length());
                        }
                    }
                }
            } else {
                if (file.getPath().indexOf(sdCardRoot) != -1) {
                    relativePath = file.getAbsolutePath().substring(sdCardRoot.length());
                }
            }
            if (relativePath == null) {
                Log.d("StorageHelper", "unable to find the document file, filePath:" + file.getPath() + " root: " + sdCardRoot);
                return null;
            }
            // Only one leading separator is dropped; an empty relative path yields a single empty
            // segment.
            String[] parts = (relativePath.startsWith(File.separator) ? relativePath.substring(1) : relativePath).split("/");
            for (int j = 0; j < parts.length; j++) {
                if (baseFile.findFile(parts[j]) != null) {
                    baseFile = baseFile.findFile(parts[j]);
                } else if (j < parts.length - 1) {
                    if (!createMissing)
                        return null;

                    baseFile = baseFile.createDirectory(parts[j]);
                } else {
                    if (!isDirectory)
                        baseFile = baseFile.createFile("image", parts[j]);
                    else
                        baseFile = baseFile.createDirectory(parts[j]);
                }
            }
        }
        return baseFile;
    }

    public static String getSdCardPath(Context c) {
        return AlbumStore.getString("sd_card_path", null);
    }

    /**
     * Returns the first external files dir other than the primary one, cut before "/Android/data",
     * e.g. "/storage/sd/Android/data/pkg/files/external" gives "/storage/sd". Returns null when no
     * such volume is present or none contains that marker.
     */
    public static String findExternalRoot(Context context) {
        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index >= 0) {
                    return new File(file.getAbsolutePath().substring(0, index)).getPath();
                }
                Log.w("asd", "Unexpected external file dir: " + file.getAbsolutePath());
            }
        }

        return null;
    }

    /**
     * Unlike findExternalRoot, this keeps every volume, including the primary one, and skips null
     * entries and paths without the marker.
     */
    public static HashSet<File> getExternalRoots(Context context) {
        HashSet<File> roots = new HashSet<File>();
        for (File file : context.getExternalFilesDirs("external")) {
            if (file == null) {
                continue;
            }

            int index = file.getAbsolutePath().lastIndexOf("/Android/data");
            if (index < 0) {
                Log.w("asd", "Unexpected external file dir: " + file.getAbsolutePath());
            } else {
                roots.add(new File(file.getAbsolutePath().substring(0, index)));
            }
        }

        return roots;
    }

    /**
     * Keeps the source name unless the source already sits in dstFile or that name is taken; in
     * either case a unique name is made, counting on while that one is taken too.
     */
    public static File getTargetFile(File srcFile, File dstFile) {
        File targetFile = new File(dstFile, srcFile.getName());
        // A free name is still replaced when the source already sits in dstFile, so a file is
        // never copied onto itself.
        if (!srcFile.getParentFile().equals(dstFile) && !targetFile.exists()) {
            return targetFile;
        }

        targetFile = new File(dstFile, FileNameUtils.makeUniqueName(srcFile.getName()));
        // Each retry passes the last generated name to makeUniqueName, not the source name.
        while (targetFile.exists())
            targetFile = new File(dstFile, FileNameUtils.makeUniqueName(targetFile.getName()));
        return targetFile;
    }

    public static Uri getSdCardUri(Context context) {
        // Returns null when nothing is stored under that key.
        String uri = AlbumStore.getString(context.getString(R.string.preference_internal_uri_extsdcard_photos), null);
        return uri != null ? Uri.parse(uri) : null;
    }

    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus ".provider", and it must match a FileProvider
        // declared by the app.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * A plain prefix test against the removable-storage root; false when there is no such root.
     */
    public static boolean isOnSdCard(Context context, File file) {
        String root = StorageHelper.findExternalRoot(context);
        return root != null && file.getPath().startsWith(root);
    }

    /**
     * Opening in append mode creates the file if it is missing and leaves existing content intact.
     * The file is deleted afterwards only if it did not exist before, so a probe leaves no new
     * file behind.
     */
    public static boolean canWriteFile(File file) {
        boolean existedBefore = file.exists();

        FileOutputStream out;
        try {
            out = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            return false;
        }
        try {
            out.close();
        } catch (IOException e) {
            // ignore
        }

        boolean canWrite = file.canWrite();
        if (!existedBefore)
            file.delete();

        return canWrite;
    }

    /**
     * Tries renameTo first and falls back to copy then delete. If the delete fails after a good
     * copy, the result is false and both files remain.
     */
    public static boolean moveFile(Activity activity, Context context, File srcFile, File dstFile) {
        boolean success = srcFile.renameTo(dstFile);
        Log.d("StorageHelper", "moveFile: >>"+success);
        if (!success) {
            success = copyFile(activity, context, srcFile, dstFile);
            if (success)
                success = deleteFile(activity, context, srcFile);

        }
        return success;
    }

    /**
     * Exceptions from the scan request are swallowed, and no callback is passed, so completion is
     * never observed.
     */
    public static void scanFiles(Context context, String[] paths) {
        try {
            MediaScannerConnection.scanFile(context, paths, null, null);
        } catch (Exception e) {
            //ignore
        }
    }
}
