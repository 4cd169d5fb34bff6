/*
 * Scans the images in the camera folder on a background task, works out a place name for each from
 * its EXIF GPS tags through Geocoder, and groups the images by that name in mediaItems.
 * onStartCommand clears the list, goes foreground on Android O and up, and starts CameraScanTask,
 * which runs loadCameraImages. Found addresses are cached per path in AppPreferences, so a repeat
 * scan geocodes only images whose cached value is empty. Each time a group is added or extended, a
 * 501 message with a copy of the list goes to LocationDataActivity.messageHandler, and the end of
 * the scan sends 502 or 503. onPostExecute then sets scanFinished and drops the foreground
 * notification.
 */
package norvilin.galleryalbum.gallery2019.Place;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.DateTextUtils;
import unnamed.FileNameUtils;
import unnamed.MediaItem;
import unnamed.NotificationHelper;

public class LocationService extends Service {

    /**
     * Created in onCreate, which runs before onStartCommand, so it is ready before any scan
     * starts; it holds the path-to-address cache.
     */
    public AppPreferences appPreferences;
    /**
     * One entry per distinct address, in first-seen order; each entry is the head of its group and
     * also its own first child. It is replaced in onStartCommand and filled from the background
     * thread.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Set to true only in onPostExecute; nothing in this class sets it back to false.
     */
    public boolean scanFinished;


    /**
     * Walks the list and returns the first index whose address equals the given one exactly
     * (case-sensitive), or -1 when none does. Every item in the list must have a non-null address,
     * because equals is called on it.
     */
    public static int indexOfAddress(ArrayList<MediaItem> mediaItems, String address) {

        for (int i = 0; i < mediaItems.size(); i++) {

            Log.d("containsName", "containsName: "+mediaItems.get(i).getAddress()+">"+address);
            if (mediaItems.get(i).getAddress().equals(address)) {
                return i;
            }

        }


        return -1;
    }


    /**
     * Uses the same exact-match test as indexOfAddress but only reports whether a match exists;
     * loadCameraImages calls this first and then indexOfAddress, so a hit walks the list twice.
     */
    public static boolean containsAddress(final ArrayList<MediaItem> list, final String address) {


        for (MediaItem item : list) {
            Log.d("containsName", "containsName: "+item.getAddress()+">"+address);
            if (item.getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }


    // Converts an EXIF "deg/1,min/1,sec/1" rational string into decimal degrees.
    public static Float parseGpsCoordinate(final String toParse) {


        // Each of the three parts is "numerator/denominator". For example, "40/1,26/1,4614/100"
        // gives 40 + 26/60 + 46.14/3600 ≈ 40.4462. With fewer than three parts or a part without
        // '/', an ArrayIndexOutOfBoundsException is thrown; a zero denominator gives Infinity or
        // NaN through double division.
        String parts[] = toParse.split(",", 3);
        String fraction[] = parts[0].split("/", 2);
        Double numerator = new Double(fraction[0]);
        Double denominator = new Double(fraction[1]);
        Double degrees = numerator / denominator;
        fraction = parts[1].split("/", 2);
        numerator = new Double(fraction[0]);
        denominator = new Double(fraction[1]);
        Double minutes = numerator / denominator;
        fraction = parts[2].split("/", 2);
        numerator = new Double(fraction[0]);
        denominator = new Double(fraction[1]);
        Double seconds = numerator / denominator;
        // The sum is computed in double and only narrowed to float at the end, which keeps about
        // seven significant digits.
        return (float) (degrees + (minutes / 60.0) + (seconds / 3600.0));
    }


    /**
     * Returns the directory that holds the path, or null when the path has no parent.
     */
    public String getParentPath(String absolutePath) {
        final File file = new File(absolutePath);
        final String parent = file.getAbsoluteFile().getParent();

        return parent;
    }


    /**
     * Only the first Geocoder match is used. Any exception, including the one from get(0) on an
     * empty result list when no address is found, makes this return null.
     */
    public String reverseGeocode(double latitude, double longitude) {

        try {
            Geocoder geocoder = new Geocoder(LocationService.this, Locale.getDefault());
            List <Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);

            String address = addressList.get(0).getAddressLine(0);
            String city = addressList.get(0).getLocality();
            String state = addressList.get(0).getAdminArea();
            String country = addressList.get(0).getCountryName();

            String addr = null;
            if (addressList != null && addressList.size() > 0) {
                addr = addressList.get(0).getSubLocality();
            }


            // Fall back from sub-locality to city, then state, then country.
            if (addr == null) if (city == null) if (state == null)
                addr = country;
            else addr = state;
            else addr = city;

            Log.d("TAG", "getAddress: " + addr + " ++ " + city + " ++  " + state + " ++  " + country);
            // With a null sub-locality and a city of "Springfield", the fallback above returns
            // "Springfield"; the result is null only when all four fields are null.
            return addr;


        }
        catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns null, so the service cannot be bound and is used only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        appPreferences = new AppPreferences(this);
    }





    /**
     * Runs on the CameraScanTask thread. It reads only images in the camera bucket, newest first
     * by DATE_TAKEN, and adds to mediaItems as it goes.
     */
    public void loadCameraImages() {

        String cameraBucketId;
        String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
        // The selection below matches only rows whose BUCKET_ID equals this hash of the
        // lower-cased camera folder path, so images in other folders are not scanned.
        cameraBucketId = String.valueOf(path.toLowerCase().hashCode());

        MediaItem mediaItem;
        // No GPS position is taken from these columns; getImageAddress reads it from the file's
        // EXIF data instead.
        String[] projection = {
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.TITLE,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME ,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.LONGITUDE,
                MediaStore.Images.ImageColumns.LONGITUDE
        };
        String selection =
                MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = {cameraBucketId};
        Cursor cursor = getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        // A null or empty cursor skips the loop, but the 502/503 message below is still sent.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {

                mediaItem=new MediaItem();
                String imagePath,title;
                String id;
                int bucketID;
                String bucketName;
                String dateModified;

                imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                title = cursor.getString(cursor.getColumnIndex(projection[1]));
                dateModified = cursor.getString(cursor.getColumnIndex(projection[2]));
                id = cursor.getString(cursor.getColumnIndex(projection[3]));
                bucketID = cursor.getInt(cursor.getColumnIndex(projection[4]));
                bucketName = cursor.getString(cursor.getColumnIndex(projection[5]));

                mediaItem.dateModified = dateModified;

                // This first sets the bucket's display name as the address; when an address is
                // resolved below, it replaces that name.
                mediaItem.setAddress(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                mediaItem.setParentPath(getParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))));
                File file=null;
                try {
                    file = new File(imagePath);
                } catch (Exception e) {
                    Log.d("TAG", "getCameraImages: " +e.getMessage());
                }
                // For a file that does not exist, lastModified returns 0; such files are skipped
                // by the exists check below anyway.
                long lastModified = file.lastModified();
                String dateString = DateTextUtils.formatDate(lastModified);

                if (file != null && file.exists()) {
                    String address;


                    // Cached address per path; resolve from EXIF GPS data on first sight.
                    if (appPreferences.getLocation(getApplicationContext(), imagePath)
                            .equalsIgnoreCase("")) {
                        // The lookup runs only when the cached value is the empty string; the
                        // result, which may be null, is then written to the cache.
                        address = getImageAddress(imagePath);
                        appPreferences.setLocation(getApplicationContext(),imagePath, address);
                    } else {
                        address  =appPreferences.getLocation(getApplicationContext(),imagePath);

                    }



                    // Images with no resolvable address get no group and trigger no 501 message.
                    if (address != null && address.length() > 0) {


                        mediaItem.setAddress(address);
                        if (containsAddress(mediaItems, mediaItem.getAddress())) {

                            // The index cannot be -1 here, since containsAddress has just found a
                            // match with the same test.
                            int groupIndex = indexOfAddress(mediaItems, mediaItem.getAddress());

                            MediaItem group = mediaItems.get(groupIndex);

                            MediaItem child = new MediaItem();
                            // A new list, so the one already handed to the screen is never
                            // changed by the scan.
                            ArrayList<MediaItem> children = new ArrayList<>(group.getChildren());
                            ArrayList<String> paths = group.getPaths();
                            child.setAbsolutePath(imagePath);
                            child.setSize(new File(imagePath).length());
                            child.setSizeText(FileNameUtils.formatSize(file.length(), true));
                            child.setTitle(title);
                            child.setDisplayName(title);
                            Log.d("query1", "query1: "+title);

                            child.setLastModified(lastModified);
                            child.setDateAdded(lastModified);
                            child.setDateString(dateString);
                            child.setExtension(FileNameUtils.getExtension(imagePath));
                            // The child keeps the folder's display name as its address, while the
                            // group head carries the geocoded place name.
                            child.setAddress(bucketName);

                            child.setPath(imagePath);
                            paths.add(imagePath);
                            children.add(child);



                            group.setChildren(children);
                            // The updated group is written back to the same slot, so group order
                            // stays in first-seen order.
                            mediaItems.set(groupIndex, group);
                            Log.d("getCameraImages", "getCameraImages: "+groupIndex+">>"+ imagePath);
                        } else {
                            // New group: the item itself becomes both the head and the first
                            // child, and its path becomes the first entry in paths.
                            ArrayList<MediaItem> children = new ArrayList<MediaItem>();

                            ArrayList<String> paths = new ArrayList<String>();

                            mediaItem.setAddress(address);
                            mediaItem.setFolderName(address);
                            mediaItem.setAbsolutePath(imagePath);
                            mediaItem.setSize(new File(imagePath).length());
                            mediaItem.setSizeText(FileNameUtils.formatSize(file.length(), true));
                            mediaItem.setTitle(title);
                            mediaItem.setDisplayName(title);
                            mediaItem.setLastModified(lastModified);
                            mediaItem.setDateAdded(lastModified);
                            mediaItem.setDateString(dateString);
                            mediaItem.setExtension(FileNameUtils.getExtension(imagePath));
                            mediaItem.setPath(imagePath);
                            children.add(mediaItem);
                            paths.add(imagePath);



                            // The item is added before its children and paths are set. The 501
                            // copy below is taken after both are set, so the screen never receives
                            // the group without them.
                            mediaItems.add(mediaItem);
                            mediaItem.setChildren(children);
                            mediaItem.setPaths(paths);
                        }

                        // 501: a location group was added or updated; the screen gets a copy
                        // of the list, which the scan goes on filling
                        final Message msg = new Message();
                        msg.what = 501;
                        // The ArrayList copy is shallow: it holds the same MediaItem objects, so a
                        // later setChildren on a group is visible through a copy that was already
                        // sent.
                        msg.obj = new ArrayList<>(mediaItems);
                        // The handler is a static field of LocationDataActivity and must be set
                        // before the scan reaches this point.
                        LocationDataActivity.messageHandler.sendMessage(msg);
                    }

                }

            } while (cursor.moveToNext());
        }

        // 502: scan found locations, 503: none found
        final Message msg = new Message();
        // 502 means at least one location group was built; 503 means none was.
        if (mediaItems != null && mediaItems.size() > 0) {
            msg.what = 502;
        } else {
            msg.what = 503;
        }
        LocationDataActivity.messageHandler.sendMessage(msg);
        if (cursor != null) cursor.close();


    }
    /**
     * Turns the four EXIF GPS tags into signed decimal degrees and returns the geocoded place
     * name. Any latitude reference other than "N" counts as south, and any longitude reference
     * other than "E" counts as west. For example, "S" with 33.5 gives -33.5.
     */
    public String getImageAddress(String path){

        ExifInterface exif;
        try
        {
            exif = new ExifInterface(path);



            Float latitude = null;
            Float longitude=null;
            String  latitudeValue= exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String  latitudeRef= exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String  longitudeValue= exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String  longitudeRef= exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            if(latitudeValue != null
                    && latitudeRef != null
                    && longitudeValue != null
                    && longitudeRef != null)
            {

                if(latitudeRef.equals("N"))
                {
                    latitude = parseGpsCoordinate(latitudeValue);
                }
                else
                {
                    latitude = 0 - parseGpsCoordinate(latitudeValue);
                }

                if(longitudeRef.equals("E"))
                {
                    longitude = parseGpsCoordinate(longitudeValue);
                }
                else
                {
                    longitude = 0 - parseGpsCoordinate(longitudeValue);
                }



            }


            // If any tag is missing, latitude and longitude stay null. Unboxing them then throws a
            // NullPointerException, which the catch below turns into a null result.
            return reverseGeocode(latitude, longitude);
        }
        catch ( Exception e ) {
            return null;
        }




    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command clears the groups before a new scan is launched.
        mediaItems=new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.Builder builder = new NotificationHelper.Builder
                    (this, "org.gs.customlist.module.ANDROID");

            builder.setTitle("");
            builder.setText("");

            // On O and up, the service runs in the foreground, with a notification that has empty
            // title and text, while the scan is in progress.
            startForeground(1, builder.build());
        }

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new CameraScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return super.onStartCommand(intent, flags, startId);
    }

    public class CameraScanTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(final String... params) {


            try {
                // An exception here ends the scan before the 502/503 message is sent.
                // doInBackground still returns normally, so onPostExecute runs.
                loadCameraImages();
            } catch (Exception e) {
                e.printStackTrace();
            }



            return "";

        }

        @Override
        public void onPostExecute(final String result) {
            // Runs on the main thread after the scan, whether it completed or failed.
            scanFinished = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // Only the notification is removed; nothing in this class calls stopSelf, so the
                // service itself keeps running.
                stopForeground(STOP_FOREGROUND_REMOVE);
            }

        }
    }

}
