package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Static helpers that copy, move, rename, hide and delete media files on external storage and keep
 * the MediaStore index in step with each change. If a target is on the SD card and no SD-card URI
 * is stored, access is requested instead of running the file operation.
 */
public class MediaFileManager {


    /**
     * Files table of the external volume. Rows are removed from it by matching the DATA column
     * against a file path.
     */
    public static Uri FILES_URI = MediaStore.Files.getContentUri("external");

    /**
     * Copies one file into destinationFolder and scans the copy so the media index picks it up.
     * Exceptions are printed and swallowed.
     */
    public static MediaItem copyMedia(Activity ctx, Context context, MediaItem mediaItem, String destinationFolder) {

        MediaItem newmediaItem = new MediaItem();

        try {
            File media = new File(mediaItem.getPath());
            File desFolder = new File(destinationFolder);


            // The copy keeps the source name unless that name is taken in the folder.
            File finalNewFile = StorageHelper.getTargetFile(media, desFolder);
            if (StorageHelper.copyFile(ctx, context, media, finalNewFile)) { // file copied
                scanMediaFiles(context, new String[]{finalNewFile.getPath()});

                newmediaItem.setName(finalNewFile.getName());

                // Random id in 0..1000 inclusive, so ids of copied items can repeat.
                newmediaItem.setId(new Random().nextInt(1000 + 1));
                newmediaItem.setPath(finalNewFile.getAbsolutePath());
                newmediaItem.setMimeType(FileNameUtils.getMimeType(finalNewFile.getAbsolutePath()));
                newmediaItem.setSize(FileNameUtils.formatSize(finalNewFile.length(), true));
                newmediaItem.setDateModified(finalNewFile.lastModified());
                newmediaItem.selected = false;

                File folder = new File(destinationFolder); // folder of new file.

                Log.d("copyMedia", "copyMedia: " + folder.getName());
                newmediaItem.setFolderName(folder.getName());

            } else {

                // This branch is reached only when the copy failed. An SD-card destination with no
                // stored SD-card URI triggers an access request. The copy is not retried here.
                if (MediaChecker.isOnSdCard(context, desFolder.getAbsolutePath()) && MediaUriResolver.getInstance(context).getSdCardUri().isEmpty()) {
                    PermissionHelper.requestSdCardAccess(ctx, desFolder.getAbsolutePath());
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return newmediaItem;
    }

    /**
     * Returns a stream that copies each item in list order on subscribe and emits a new MediaItem
     * per copy. onComplete is sent once, after the whole list.
     */
    public static ItemStream<MediaItem> copyMediaList(Activity ctx, Context context, ArrayList<MediaItem> listMediaFile, String destinationFolder) {

        EmitterSource<MediaItem> onSubscribe = new EmitterSource<MediaItem>() {
            @Override
            public void subscribe(ItemEmitter<MediaItem> subscriber) throws Exception {

                for (MediaItem item : listMediaFile) {

                    MediaItem newmediaItem = new MediaItem();
                    File finalNewFile = null;
                    File folder = null;


                    try {
                        File media = new File(item.getPath());
                        File desFolder = new File(destinationFolder);

                        finalNewFile = StorageHelper.getTargetFile(media, desFolder);
                        folder = new File(destinationFolder);
                        Log.d("copyfile", "copyfile: " + folder.getAbsolutePath() + ">" + media.getAbsolutePath());
                        // The target keeps the source name unless it is taken. If the copy fails,
                        // the else branch tries once more and skips the item if that fails too.
                        if (StorageHelper.copyFile(ctx, context, media, finalNewFile)) { // file copied
                            int nogenSeed = new Random().nextInt(1000 + 1);
                            newmediaItem.setName(finalNewFile.getName());
                            newmediaItem.setId(nogenSeed);
                            newmediaItem.setPath(finalNewFile.getAbsolutePath());
                            newmediaItem.setMimeType(FileNameUtils.getMimeType(finalNewFile.getAbsolutePath()));
                            newmediaItem.setSize(FileNameUtils.formatSize(finalNewFile.length(), true));
                            newmediaItem.setDateModified(finalNewFile.lastModified());
                            newmediaItem.selected = false;

                        } else {

                            if (!StorageHelper.copyFile(ctx, context, media, finalNewFile)) continue;
                            scanMediaFiles(context, new String[]{finalNewFile.getPath()});

                            newmediaItem.setName(finalNewFile.getName());

                            newmediaItem.setId(new Random().nextInt(1000 + 1));
                            newmediaItem.setPath(finalNewFile.getAbsolutePath());
                            newmediaItem.setMimeType(FileNameUtils.getMimeType(finalNewFile.getAbsolutePath()));
                            newmediaItem.setSize(FileNameUtils.formatSize(finalNewFile.length(), true));
                            newmediaItem.setDateModified(finalNewFile.lastModified());
                            newmediaItem.selected = false;

                            File folderx = new File(destinationFolder); // folder of new file.
                            newmediaItem.setFolderName(folderx.getName());
                            newmediaItem.setFolderPath(folderx.getPath());

                            // continue skips the shared scan-and-emit block below, because this
                            // branch has already scanned and emitted.
                            subscriber.emit(newmediaItem);
                            continue;
                        }

                        // Errors from scanning or emitting are swallowed here so the loop goes on.
                        // The outer catch covers failures in the copy itself.
                        try {


                            scanMediaFiles(context, new String[]{finalNewFile.getPath()});


                            File folderx = new File(destinationFolder); // folder of new file.
                            newmediaItem.setFolderName(folderx.getName());
                            newmediaItem.setFolderPath(folderx.getPath());

                            subscriber.emit(newmediaItem);

                            Log.d("copyfile", "copyfile: " + folderx.getPath() + ">>>>>>>" + finalNewFile.getAbsolutePath() + ">>>>");


                        } catch (Exception e) {

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Reached only after every item has been handled. Per-item errors never end the
                // stream early.
                subscriber.onComplete();

            }
        };


        return ItemStream.create(onSubscribe);
    }

    /**
     * path is relative to the external storage root, so "DCIM/Old" resolves to <root>/DCIM/Old.
     * Nothing is done if it does not exist.
     */
    public static void deleteExternalFile(String path) {
        try {
            File fileOrDirectory = null;
            fileOrDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + path);

            if (fileOrDirectory.exists()) {
                deleteTreeFiles(fileOrDirectory);
            }
        } catch (Exception e) {
            Log.e("Delete error File: %s", e.getMessage());
        }
    }

    /**
     * Deletes files depth-first, removing each deleted file's MediaStore row, and deletes the
     * directory itself last. That last delete succeeds only once the directory is empty. Returns
     * true without deleting anything when listFiles gives null. Returns false when the path does
     * not exist.
     */
    public static boolean deleteRecursive(Context context, File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // Results of nested deletes are not checked. Any child left behind makes the
                    // final delete of this directory return false.
                    if (children[i].isDirectory()) {
                        deleteRecursive(context, children[i]);
                    } else {
                        children[i].delete();
                        MediaChecker.removeFromMediaStore(context, children[i].getPath());
                    }
                }
            } else {
                return true;
            }

        }

        return fileOrDirectory.delete();
    }

    /**
     * Stream that deletes one item. When only an SD-card access request is made, nothing is
     * emitted and onComplete is not called.
     */
    public static ItemStream<MediaItem> deleteMediaItem(Activity activity, Context context, MediaItem mediaItem) {

        EmitterSource<MediaItem> onSubscribe = new EmitterSource<MediaItem>() {
            @Override
            public void subscribe(ItemEmitter<MediaItem> subscriber) throws Exception {

                if (MediaChecker.isOnSdCard(context, mediaItem.getPath()) && MediaUriResolver.getInstance(context).getSdCardUri().isEmpty()) {
                    PermissionHelper.requestSdCardAccess(activity, mediaItem.getPath());
                } else {
                    if (removeAndNotify(activity, context, mediaItem)) {
                        subscriber.emit(mediaItem);
                    } else if (!MediaChecker.isOnSdCard(context, mediaItem.getPath()) || !MediaUriResolver.getInstance(context).getSdCardUri().isEmpty()) {

                        // Tries a plain delete, then the canonical path, then the app-private file
                        // of the same name, each only if the file still exists. Afterwards the
                        // MediaStore row is removed and the item is emitted.
                        File file = new File(mediaItem.getPath());
                        file.delete();
                        if (file.exists()) {
                            file.getCanonicalFile().delete();
                            if (file.exists()) {
                                context.deleteFile(file.getName());
                            }
                        }
                        //remove from MediaStore
                        context.getContentResolver().delete(PermissionHelper.getContentUri(context, file.getAbsolutePath()), MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getPath()});
                        subscriber.emit(mediaItem);
                    }
                    subscriber.onComplete();
                }
            }
        };


        return ItemStream.create(onSubscribe);
    }

    /**
     * Emits only the items that removeAndNotify reports as deleted. Failures are skipped without
     * an access request. onComplete follows the loop.
     */
    public static ItemStream<MediaItem> deleteMediaList(Activity activity, Context context, ArrayList<MediaItem> listMediaFile) {

        EmitterSource<MediaItem> onSubscribe = new EmitterSource<MediaItem>() {
            @Override
            public void subscribe(ItemEmitter<MediaItem> subscriber) throws Exception {

                for (MediaItem item : listMediaFile) {


                    if (removeAndNotify(activity, context, item)) {
                        subscriber.emit(item);

                    }
                }
                subscriber.onComplete();
            }
        };


        return ItemStream.create(onSubscribe);

    }


    // Only walks the tree; nothing is deleted here.
    public static void deleteTreeFiles(File currentFile) {

        if (currentFile.isDirectory()) {
            for (File child : currentFile.listFiles()) {
                deleteTreeFiles(child);
            }

        }
    }


    /**
     * Deletes each item's whole folder rather than its single file. Emits the item once its folder
     * has been handled and completes after the list.
     */
    public static ItemStream<MediaItem> deleteMediaItems(Activity activity, Context context, ArrayList<MediaItem> listMediaFile) {

        EmitterSource<MediaItem> onSubscribe = new EmitterSource<MediaItem>() {
            @Override
            public void subscribe(ItemEmitter<MediaItem> subscriber) throws Exception {
                for (MediaItem item : listMediaFile) {


                    // The SD-card check uses the folder path, but access is requested for the item
                    // path here and for the folder path in the later branch.
                    if (MediaChecker.isOnSdCard(context, item.getFolderPath()) && MediaUriResolver.getInstance(context).getSdCardUri().isEmpty()) {
                        PermissionHelper.requestSdCardAccess(activity, item.getPath());
                    } else if (removeMediaFile(activity, context, item)) {
                        subscriber.emit(item);

                    } else if (MediaChecker.isOnSdCard(context, item.getFolderPath()) && MediaUriResolver.getInstance(context).getSdCardUri().isEmpty()) {
                        PermissionHelper.requestSdCardAccess(activity, item.getFolderPath());
                    } else {


                        // Fallback: deleteExternalFile treats the folder name as a path under the
                        // storage root. Then the full folder path is deleted recursively and the
                        // folder's own MediaStore row is dropped.
                        deleteExternalFile(item.getFolderName());
                        File file = new File(item.getFolderPath());


                        deleteRecursive(context, new File(item.getFolderPath()));


                        context.getContentResolver().delete(PermissionHelper.getContentUri(context, file.getPath()), MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getPath()});
                        subscriber.emit(item);
                    }
                }
                subscriber.onComplete();
            }
        };


        return ItemStream.create(onSubscribe);
    }

    /**
     * Moves the file into a dot-named folder at the storage root. Returns true only if the move
     * succeeded. Exceptions are swallowed and give false.
     */
    public static boolean hideMedia(Activity activity, Context context, MediaItem medium) {

        File file = null;
        boolean hiden = false;
        try {

            file = new File(Environment.getExternalStorageDirectory().toString() + "/.MyGallery");
            // mkdir returns false when the folder already exists, which is not treated as an
            // error.
            file.mkdir();

            File imageFile = new File(medium.getPath());
            // Keeps the name up to the first dot and prefixes a dot, so "IMG_1.jpg" becomes
            // ".IMG_1". A name with no dot makes substring throw, and the catch then returns
            // false.
            String fileName = imageFile.getName().substring(0, imageFile.getName().indexOf("."));
            fileName = "." + fileName;
            File newImageFile = StorageHelper.getTargetFile(imageFile, file);
            hiden = StorageHelper.moveFile(activity, context, imageFile, newImageFile);
            if (hiden) {
                context.getContentResolver().delete(FILES_URI, MediaStore.Files.FileColumns.DATA + "=?", new String[]{imageFile.getPath()});
                scanMediaFiles(context, new String[]{newImageFile.getAbsolutePath()});
                medium.path = newImageFile.getAbsolutePath();
            } else if (MediaChecker.isOnSdCard(context, medium.getPath()) && MediaUriResolver.getInstance(context).getSdCardUri().isEmpty()) {
                PermissionHelper.requestSdCardAccess(activity, medium.getPath());
            } else if (!imageFile.exists()) {

                // If the move fails because the file is already gone, its leftover row is removed,
                // and false is still returned. A file still in place is kept as it is.
                File file2 = new File(medium.getPath());
                file2.delete();
                if (file2.exists()) {
                    file2.getCanonicalFile().delete();
                    if (file2.exists()) {
                        context.deleteFile(file2.getName());
                    }
                }
                //remove from MediaStore
                context.getContentResolver().delete(PermissionHelper.getContentUri(context, file2.getAbsolutePath()), MediaStore.Files.FileColumns.DATA + "=?", new String[]{file2.getPath()});
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return hiden;
    }

    /**
     * Per-item errors are logged and the loop continues. The result is always false. Example: for
     * "IMG_1.jpg" the rename target is ".MyGallery/IMG_1.jpg".
     */
    public static boolean hideMediaList(Activity activity, Context context, ArrayList<MediaItem> listMediaFile) {

        File file = null;

        for (MediaItem item : listMediaFile) {
            try {

                file = new File(Environment.getExternalStorageDirectory().toString() + "/.MyGallery");
                file.mkdir();

                File imageFile = new File(item.getPath());

                if (imageFile.exists()) {
                    String fileName = imageFile.getName().substring(0, imageFile.getName().indexOf("."));
                    fileName = "." + fileName;
                    File newImageFile = new File(FileNameUtils.getRenamedPath(item.getPath(), fileName));
                    imageFile.renameTo(new File(file, imageFile.getName()));


                    Log.d("hideMedia", "hideMedia: " + item.getPath() + ">" + newImageFile.getAbsolutePath());
                }

            } catch (Exception e) {
                Log.d("hideMedia", "hideMedia: " + e.getMessage());
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Deletes the contents of the item's folder, not just the item's file. On success the rows of
     * the folder and of the files in it are removed from the files table.
     */
    public static boolean removeMediaFile(Activity ctx, Context context, MediaItem medium) {

        File file = new File(medium.getFolderPath());

        boolean deleted = StorageHelper.deleteContents(ctx, context, file);
        if (deleted) {
            context.getContentResolver().delete(FILES_URI, MediaStore.Files.FileColumns.DATA + "=? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ?", new String[]{file.getPath(), file.getPath() + "/%"});
        }
        return deleted;
    }

    /**
     * Deletes the file, drops its MediaStore row and notifies observers of the file's URI. A
     * failure to drop the row is ignored so that the notification still happens.
     */
    public static boolean removeAndNotify(Activity ctx, Context context, MediaItem medium) {

        File file = new File(medium.getPath());
        boolean removed = StorageHelper.deleteFile(ctx, context, file);

        if (removed) {
            try {
                context.getContentResolver().delete(FILES_URI, MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getPath()});


            } catch (Exception ex) {

            }
            Uri uri = android.os.Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(ctx, "norvilin.galleryalbum.gallery2019.provider", file) : Uri.fromFile(file);
            ctx.getContentResolver().notifyChange(uri, null);
        }
        return removed;
    }

    /**
     * Moves one file into destinationFolder. Returns an empty MediaItem when access is requested,
     * the move fails or an exception is swallowed.
     */
    public static MediaItem moveMediaFile(Activity ctx, Context context, MediaItem mediaItem, String destinationFolder) {

        MediaItem newmediaItem = new MediaItem();
        try {
            File media = new File(mediaItem.getPath());
            File finalNewFile = null;
            File desFolder = new File(destinationFolder);

            finalNewFile = StorageHelper.getTargetFile(media, desFolder);
            File folder = null;
            folder = new File(destinationFolder);

            String path = finalNewFile.getAbsolutePath();
            String hshstring = folder.getName();
            // Example: path "/storage/emulated/0/Pics/a.jpg" with folder "Pics" gives
            // "/storage/emulated/0/" and then "/storage/emulated/0/Pics/". lastIndexOf picks the
            // last match when the name repeats higher up the path.
            String currentpath = path.substring(0, path.lastIndexOf(hshstring + "/"));
            currentpath = currentpath + folder.getName() + "/";


            if (MediaChecker.isOnSdCard(context, finalNewFile.getAbsolutePath()) && MediaUriResolver.getInstance(context).getSdCardUri().isEmpty()) {
                PermissionHelper.requestSdCardAccess(ctx, finalNewFile.getAbsolutePath());
                Log.d("moveMediafile", "moveMediafile: " + finalNewFile.getAbsolutePath());

            } else {


                boolean x = StorageHelper.moveFile(ctx, context, media, finalNewFile);
                if (x) {
                    // The old row is removed before the new path is scanned, so the index does not
                    // list both paths.
                    context.getContentResolver().delete(FILES_URI, MediaStore.Files.FileColumns.DATA + "=?", new String[]{media.getPath()});
                    scanMediaFiles(context, new String[]{finalNewFile.getPath()});

                }

                int nog3 = new Random().nextInt(1000 + 1);
                if (x) {

                    newmediaItem.setId(nog3);
                    newmediaItem.setName(finalNewFile.getName());
                    newmediaItem.setPath(finalNewFile.getAbsolutePath());
                    newmediaItem.setMimeType(FileNameUtils.getMimeType(finalNewFile.getAbsolutePath()));
                    newmediaItem.setSize(FileNameUtils.formatSize(finalNewFile.length(), true));
                    newmediaItem.setDateModified(finalNewFile.lastModified());
                    newmediaItem.setFolderPath(currentpath);

                    newmediaItem.selected = false;

                    newmediaItem.setFolderName(folder.getName());
                    newmediaItem.setFilePath(finalNewFile.getAbsolutePath());


                    // Adds a row to the images table typed image/jpeg for every moved file, with
                    // the absolute path in both RELATIVE_PATH and DATA.
                    ContentValues value = new ContentValues();
                    value.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    value.put(MediaStore.Images.Media.RELATIVE_PATH, finalNewFile.getAbsolutePath());
                    value.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    value.put(MediaStore.Images.Media.DATA, finalNewFile.getAbsolutePath());

                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return newmediaItem;
    }

    /**
     * Stream that moves each item and emits only successful moves. notifyChange runs for every
     * item, failed moves included, and errors from it are ignored.
     */
    public static ItemStream<MediaItem> moveMediaList(Activity ctx, Context context, ArrayList<MediaItem> listMedia, String destinationFolder) {


        EmitterSource<MediaItem> onSubscribe = new EmitterSource<MediaItem>() {
            @Override
            public void subscribe(ItemEmitter<MediaItem> subscriber) throws Exception {

                for (MediaItem mediaItem : listMedia) {
                    MediaItem newmediaItem = new MediaItem();
                    File media = new File(mediaItem.getPath());
                    File finalNewFile = null;
                    File desFolder = new File(destinationFolder);

                    finalNewFile = StorageHelper.getTargetFile(media, desFolder);
                    File folder = null;
                    folder = new File(destinationFolder);

                    String path = finalNewFile.getAbsolutePath();
                    String hshstring = folder.getName();

                    String currentpath = path.substring(0, path.lastIndexOf(hshstring + "/"));
                    currentpath = currentpath + folder.getName() + "/";


                    boolean x = StorageHelper.moveFile(ctx, context, media, finalNewFile);
                    if (x) {
                        context.getContentResolver().delete(FILES_URI, MediaStore.Files.FileColumns.DATA + "=?", new String[]{media.getPath()});
                        scanMediaFiles(context, new String[]{finalNewFile.getPath()});

                    }
                    // The id range here is 0..10000, unlike 0..1000 elsewhere in this class.
                    int nog3 = new Random().nextInt(10000 + 1);
                    if (x) {

                        newmediaItem.setId(nog3);
                        newmediaItem.setName(finalNewFile.getName());
                        newmediaItem.setPath(finalNewFile.getAbsolutePath());
                        newmediaItem.setMimeType(FileNameUtils.getMimeType(finalNewFile.getAbsolutePath()));
                        newmediaItem.setSize(FileNameUtils.formatSize(finalNewFile.length(), true));
                        newmediaItem.setDateModified(finalNewFile.lastModified());
                        newmediaItem.setFolderPath(currentpath);
                        newmediaItem.selected = false;
                        newmediaItem.setFolderName(folder.getName());
                        newmediaItem.setFilePath(finalNewFile.getAbsolutePath());
                        subscriber.emit(newmediaItem);
                    }

                    try {

                        Uri uriLIst = android.os.Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, "norvilin.galleryalbum.gallery2019.provider", finalNewFile) : Uri.fromFile(finalNewFile);

                        context.getContentResolver().notifyChange(uriLIst, null);


                    } catch (Exception e) {

                    }
                }
                subscriber.onComplete();
            }
        };


        return ItemStream.create(onSubscribe);
    }


    /**
     * newName goes through getRenamedPath; a name another file has gives false. On success the old
     * row is dropped, the new path is scanned and mediaItem's path is updated in place. An
     * exception gives false.
     */
    public static boolean renameMedia(Activity activity, Context context, MediaItem mediaItem, String newName) {

        boolean isRenamed = false;
        File imageFile = null;
        File newImageFile = null;
        try {
            imageFile = new File(mediaItem.getPath());
            newImageFile = new File(FileNameUtils.getRenamedPath(mediaItem.getPath(), newName));
            isRenamed = (newImageFile.equals(imageFile) || !newImageFile.exists()) && StorageHelper.moveFile(activity, context, imageFile, newImageFile);
            if (isRenamed) {
                context.getContentResolver().delete(FILES_URI, MediaStore.Files.FileColumns.DATA + "=?", new String[]{imageFile.getPath()});
                scanMediaFiles(context, new String[]{newImageFile.getAbsolutePath()});
                mediaItem.setPath(newImageFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isRenamed;
    }


    /**
     * MediaScannerConnection.scanFile runs asynchronously and no callback is given, so the index
     * may not show the file yet when this returns. Scan errors are ignored.
     */
    public static void scanMediaFiles(Context context, String[] scan_paths) {
        try {
            MediaScannerConnection.scanFile(context, scan_paths, null, null);
        } catch (Exception ex) {

        }
    }


    /**
     * Moves each item into the "MyGallery" folder at the storage root, under a unique name when its
     * own is taken there, and completes after the whole list.
     */
    public static ItemStream<MediaItem> exportMediaToGallery(Activity activity, Context context, ArrayList<MediaItem> exportedMedia) {

        EmitterSource<MediaItem> onSubscribe = new EmitterSource<MediaItem>() {
            @Override
            public void subscribe(ItemEmitter<MediaItem> subscriber) throws Exception {
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery");
                file.mkdir();
                for (MediaItem medium : exportedMedia) {
                    String hiddenImage = medium.path;
                    String newImage = new File(hiddenImage).getName().trim().replaceFirst("^\\.", "").trim();
                    File imageFile = new File(hiddenImage);
                    File newImageFile = new File(file, newImage.trim());
                    if (newImageFile.exists()) newImageFile = StorageHelper.getTargetFile(newImageFile, file);
                    boolean x = StorageHelper.moveFile(activity, context, imageFile, newImageFile);

                    MediaItem newmediaItem = new MediaItem();
                    newmediaItem.setName(newImageFile.getName());

                    newmediaItem.setId(new Random().nextInt(1000 + 1));
                    newmediaItem.setPath(newImageFile.getAbsolutePath());
                    newmediaItem.setMimeType(FileNameUtils.getMimeType(newImageFile.getAbsolutePath()));
                    newmediaItem.setSize(FileNameUtils.formatSize(newImageFile.length(), true));
                    newmediaItem.setDateModified(newImageFile.lastModified());
                    newmediaItem.selected = false;

                    File folder = file;
                    newmediaItem.setFolderName(folder.getName());
                    newmediaItem.setFolderPath(folder.getPath());
                    // An item is emitted only if the move succeeded and it is an image, GIF or
                    // video. Other types are moved but never emitted. Images and GIFs go into the
                    // images table as image/jpeg, videos into the video table as video/mp4. Insert
                    // errors are ignored.
                    if (x) {
                        scanMediaFiles(context, new String[]{newImageFile.getAbsolutePath()});
                        Uri uri;
                        ContentValues value;
                        if (medium.isImage() || medium.isGif()) {

                            subscriber.emit(newmediaItem);
                            value = new ContentValues();
                            value.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            value.put(MediaStore.Images.Media.RELATIVE_PATH, newImageFile.getAbsolutePath());
                            value.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                            value.put(MediaStore.Images.Media.DATA, newImageFile.getAbsolutePath());

                            try {
                                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);

                            } catch (Exception e) {

                            }
                            uri = android.os.Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, "norvilin.galleryalbum.gallery2019.provider", newImageFile) : Uri.fromFile(newImageFile);
                            context.getContentResolver().notifyChange(uri, null);

                        } else if (medium.isVideo()) {
                            subscriber.emit(newmediaItem);
                            value = new ContentValues();
                            value.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
                            value.put(MediaStore.Images.Media.RELATIVE_PATH, newImageFile.getAbsolutePath());
                            value.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                            value.put(MediaStore.Images.Media.DATA, newImageFile.getAbsolutePath());
                            try {
                                context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, value);
                            } catch (Exception e) {

                            }
                            uri = android.os.Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, "norvilin.galleryalbum.gallery2019.provider", newImageFile) : Uri.fromFile(newImageFile);
                            context.getContentResolver().notifyChange(uri, null);
                        }
                    }
                }

                subscriber.onComplete();
            }
        };


        return ItemStream.create(onSubscribe);
    }
}
