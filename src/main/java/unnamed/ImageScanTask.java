/*
 * Scans every image in external MediaStore on a background thread, hashes each image that is large
 * enough, and groups images whose hashes ScanUtils judges similar. doInBackground builds
 * ImageEntry records, drops paths already saved as duplicates, then hands the list to
 * sortDuplicates. That method repeatedly takes the first entry as a reference and pulls out every
 * similar entry. Progress goes both to a notification and, through publishProgress and
 * onProgressUpdate, to the ScanListener. Both loops stop early once ScanUtils reports the scan as
 * cancelled.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.similardemo.SendNotification;

import java.util.ArrayList;
import java.util.List;

public class ImageScanTask extends AsyncTask<String, String, List<DuplicateGroup>> {

    /**
     * Groups created so far; it is not reset between sortDuplicates calls, so group ids keep
     * rising on a reused task.
     */
    public int groupCount = 0;
    /**
     * Running total of bytes in the non-first members of each group, added through addSavedBytes.
     */
    public long savedBytes = 0;
    public int similarCount = 0;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;

    public Activity activity;
    public Context context;
    public ScanListener listener;

    public ImageScanTask(Activity activity, Context context, ScanListener listener) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        // The instance is not kept; only its construction matters here.
        new NotificationChannelHelper(activity);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // One builder is reused for every update, and setOnlyAlertOnce keeps repeated notify calls
        // from alerting again.
        notificationBuilder = new NotificationCompat.Builder(context, NotificationChannelHelper.CHANNEL_ID).setSmallIcon(R.drawable.galleryicon).setContentTitle("Duplicate photos").setOnlyAlertOnce(true);
    }

    @Override
    public List<DuplicateGroup> doInBackground(String... strings) {
        // Static flag; onPostExecute clears it only when the scan was not cancelled.
        ScanUtils.scanning = true;
        int counter = 0;
        List<ImageEntry> imageProcessList = new ArrayList<>();
        Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                android.provider.MediaStore.Images.Media.DATA,
                android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int columnIndex = 0;
        if (cursor != null) {
            // Throws IllegalArgumentException if the DATA column is absent from the result.
            columnIndex = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA);
        }
        // A null cursor skips the loop and leads to an empty result; the cancel check runs before
        // each row.
        while (cursor != null && cursor.moveToNext() && !ScanUtils.isCancelled(context)) {
            counter++;
            try {
                final String absolutePathOfImage = cursor.getString(columnIndex);
                // updateProgress swallows every exception, so a failed notification only skips it.
                updateProgress(cursor.getCount(), counter, 0, "scanning", String.valueOf(counter));
                publishProgress("scanning", String.valueOf(counter));

                String groupName = ScanUtils.getGroupName(absolutePathOfImage);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of each dimension to save memory, so a 4000x3000 photo
                // comes back as 500x375.
                options.inSampleSize = 8;
                Bitmap imageBitmap = BitmapFactory.decodeFile(absolutePathOfImage, options);
                // Images under 96 pixels on a side after subsampling are skipped; with a factor of
                // 8 this drops originals smaller than about 768 pixels.
                if (imageBitmap != null && imageBitmap.getWidth() >= 96 && imageBitmap.getHeight() >= 96) {

                    // Every image is hashed at the same 256x256 size, so hashes are comparable
                    // whatever the aspect ratio.
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(imageBitmap, 256, 256, true);
                    ImageHasher hasher = new ImageHasher();
                    ImageEntry image = new ImageEntry();
                    image.setHash(hasher.computeHash(resizedBitmap));
                    image.setPath(absolutePathOfImage);
                    image.setGroupName(groupName);
                    image.setImageInfo(ScanUtils.getImageInfo(absolutePathOfImage));
                    imageProcessList.add(image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        publishProgress("sorting", "Sorting duplicates...");

        List<ImageEntry> scannedList = imageProcessList;
        // Paths already recorded as saved duplicates are filtered out so they are not grouped
        // again.
        if (ScanUtils.getSavedDuplicates(context) != null){
            scannedList = removeExisting(imageProcessList, ScanUtils.getSavedDuplicates(context));
        }

        if (cursor != null) {
            // The row count is read before close, because a closed cursor cannot be queried.
            int size = cursor.getCount();
            cursor.close();
            return sortDuplicates(scannedList, size, counter, "sorting", "Sorting duplicates...");
        } else {
            return sortDuplicates(scannedList, 0, counter, "sorting", "Sorting duplicates...");
        }
    }

    public final List<DuplicateGroup> sortDuplicates(List<ImageEntry> imageProcessList, int size, int counter, String... strings) {
        List<DuplicateGroup> groups = new ArrayList<>();
        List<ImageEntry> duplicateImageList;
        long totalSavedBytes = 0;
        int totalSimilar = 0;

        // Each pass removes the entries it matched from the passed list, which is changed in
        // place.
        while (imageProcessList.size() > 0 && !ScanUtils.isCancelled(context)) {
            duplicateImageList = new ArrayList<>();
            List<DuplicateItem> duplicateList = new ArrayList<>();
            // The first remaining entry is the reference, and every entry is compared against its
            // hash.
            List<HashPart> referenceHash = imageProcessList.get(0).getHash();
            int parentCount = 0;

            for (int i = 0; i < imageProcessList.size(); i++) {
                if (imageProcessList.get(i) != null && ScanUtils.isSimilar(referenceHash, imageProcessList.get(i).getHash())) {
                    // The first match of a pass is treated as the kept original, so only later
                    // matches count toward saved bytes and the similar total.
                    if (parentCount != 0) {
                        // Reads the running total held in the field savedBytes, so totals
                        // accumulate across calls on the same task.
                        totalSavedBytes = addSavedBytes(ScanUtils.getFileSize(imageProcessList.get(i).getPath()));
                        totalSimilar = incrementSimilarCount();
                        updateProgress(size, counter, totalSimilar, strings);
                    }
                    parentCount += 1;
                    DuplicateItem item = new DuplicateItem();
                    item.setPath(imageProcessList.get(i).getPath());
                    item.setChecked(false);
                    item.setPosition(i);
                    item.setGroupId(groupCount);
                    item.setSize(ScanUtils.getFileSize(imageProcessList.get(i).getPath()));
                    item.setGroupName(imageProcessList.get(i).getGroupName());
                    item.setImageInfo(imageProcessList.get(i).getImageInfo());
                    duplicateList.add(item);
                    duplicateImageList.add(imageProcessList.get(i));
                }
            }

            imageProcessList.removeAll(duplicateImageList);
            // A group needs at least two items. For example, three matches form one group, and two
            // of them are counted toward the savings.
            if (duplicateList.size() > 1) {
                groupCount += 1;
                DuplicateGroup group = new DuplicateGroup();
                group.setChecked(false);
                group.setGroupId(groupCount);
                group.setItems(duplicateList);
                groups.add(group);
            }
        }

        // Results are published through static ScanUtils setters rather than returned, so readers
        // outside this task can see them.
        ScanUtils.setSavedSizeText(ScanUtils.formatSize(totalSavedBytes));
        ScanUtils.setSavedBytes(totalSavedBytes);
        ScanUtils.setSimilarCount(totalSimilar);

        return groups;
    }

    public final long addSavedBytes(long bytes) {
        return savedBytes += bytes;
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        listener.onProgress(values);
    }

    @Override
    public void onPostExecute(List<DuplicateGroup> groups) {
        super.onPostExecute(groups);
        // A cancelled scan leaves ScanUtils.scanning true and publishes no groups.
        if (!ScanUtils.isCancelled(context)) {
            ScanUtils.scanning = false;
            ScanUtils.setDuplicateGroups(groups);
            listener.onScanComplete();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26, a service started while the app may be in the background must be
                // started with startForegroundService.
                context.startForegroundService(new Intent(context, SendNotification.class));
            } else {
                context.startService(new Intent(context, SendNotification.class));
            }
        }
    }

    public void stopScan() {
        ScanUtils.setScanState(activity, true);
    }

    public void allowScan() {
        ScanUtils.setScanState(activity, false);
    }

    public final void updateProgress(int max, int progress, int similarValue, String... strings) {
        try {
            // strings[0] picks the stage, and strings[1] is read only for scanning; a one-element
            // array for that stage ends in the swallowed catch.
            if (strings[0].equalsIgnoreCase("scanning")) {
                notificationBuilder.setProgress(max, progress, false);
                String message = "Scanning Photos: " + strings[1];
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));
                notificationBuilder.setContentText(message);
                // Reusing id 1 replaces the earlier notification instead of adding a new one.
                notificationManager.notify(1, notificationBuilder.build());
            } else if (strings[0].equalsIgnoreCase("sorting")) {
                if (ScanUtils.sortingExact) {
                    String message = "Sorting Duplicates... \n" +
                            "Exact Photos: " + "Sorting Duplicates" + " \n" +
                            "Similar Photos: " + similarValue;
                    notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message));
                    notificationBuilder.setContentText(message);
                    notificationManager.notify(1, notificationBuilder.build());
                } else {
                    String message = "Sorting Duplicates... \n" +
                            "Exact Photos: " + ScanUtils.getExactCount() + "\n" +
                            "Similar Photos: " + similarValue;
                    notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message));
                    notificationBuilder.setContentText(message);
                    notificationManager.notify(1, notificationBuilder.build());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Running count of non-first matches; like savedBytes, it is not reset between calls.
     */
    public final int incrementSimilarCount() {
        similarCount += 1;
        return similarCount;
    }

    /**
     * Filters newList in place and returns that same list; paths are matched without regard to
     * case.
     */
    public final List<ImageEntry> removeExisting(List<ImageEntry> newList, ArrayList<DuplicateItem> adapterList) {
        List<ImageEntry> scannedList = newList;
        for (int i = 0; i < adapterList.size(); i++) {
            String currentPath = adapterList.get(i).getPath();
            for (int j = 0; j < scannedList.size(); j++) {
                ImageEntry image = scannedList.get(j);
                if (image.getPath().equalsIgnoreCase(currentPath)) {
                    scannedList.remove(image);
                }
            }
        }
        return scannedList;
    }
}
