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

    public AppPreferences appPreferences;
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public boolean scanFinished;


    public static int indexOfName(ArrayList<MediaItem> mediaItems, String name) {

        for (int i = 0; i < mediaItems.size(); i++) {

            Log.d("containsName", "containsName: "+mediaItems.get(i).getAddress()+">"+name);
            if (mediaItems.get(i).getAddress().equals(name)) {
                return i;
            }

        }


        return -1;
    }


    public static boolean containsName(final ArrayList<MediaItem> list, final String name) {


        for (MediaItem item : list) {
            Log.d("containsName", "containsName: "+item.getAddress()+">"+name);
            if (item.getAddress().equals(name)) {
                return true;
            }
        }
        return false;
    }


    // Converts an EXIF "deg/1,min/1,sec/1" rational string into decimal degrees.
    public static Float parseGpsCoordinate(final String toParse) {


        String parseVector[] = toParse.split(",", 3);
        String parseValue[] = parseVector[0].split("/", 2);
        Double r1 = new Double(parseValue[0]);
        Double d1 = new Double(parseValue[1]);
        Double x = r1 / d1;
        parseValue = parseVector[1].split("/", 2);
        r1 = new Double(parseValue[0]);
        d1 = new Double(parseValue[1]);
        Double y = r1 / d1;
        parseValue = parseVector[2].split("/", 2);
        r1 = new Double(parseValue[0]);
        d1 = new Double(parseValue[1]);
        Double z = r1 / d1;
        return (float) (x + (y / 60.0) + (z / 3600.0));
    }


    public String getParentPath(String absolutePath) {
        final File ableToPickFile = new File(absolutePath);
        final String parent = ableToPickFile.getAbsoluteFile().getParent();

        return parent;
    }


    public String reverseGeocode(double x, double y) {

        try {
            Geocoder geocoder = new Geocoder(LocationService.this, Locale.getDefault());
            List <Address> addressList = geocoder.getFromLocation(x, y, 1);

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
            return addr;


        }
        catch (Exception e) {
            return null;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        appPreferences = new AppPreferences(this);
    }





    public void loadCameraImages() {

        String CAMERA_IMAGE_BUCKET_ID;
        String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
        CAMERA_IMAGE_BUCKET_ID = String.valueOf(path.toLowerCase().hashCode());
        ArrayList<MediaItem> mediaItemArrayList = new ArrayList<>();

        MediaItem mediaItem;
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
        String[] selectionArgs = {CAMERA_IMAGE_BUCKET_ID};
        Cursor cursor = getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {

                mediaItem=new MediaItem();
                String path1,title;
                String id;
                int bucketID;
                MediaItem item;
                String bucketName;
                String dateModified;

                path1 = cursor.getString(cursor.getColumnIndex(projection[0]));
                title = cursor.getString(cursor.getColumnIndex(projection[1]));
                dateModified = cursor.getString(cursor.getColumnIndex(projection[2]));
                id = cursor.getString(cursor.getColumnIndex(projection[3]));
                bucketID = cursor.getInt(cursor.getColumnIndex(projection[4]));
                item = new MediaItem();
                bucketName = cursor.getString(cursor.getColumnIndex(projection[5]));
                int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);

                mediaItem.dateModified = dateModified;

                mediaItem.setAddress(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                mediaItem.setParentPath(getParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))));
                File file=null;
                try {
                    file = new File(path1);
                } catch (Exception e) {
                    Log.d("TAG", "getCameraImages: " +e.getMessage());
                }
                long lastModified = file.lastModified();
                String dateString = DateTextUtils.formatDate(lastModified);

                if (file != null && file.exists()) {
                    String address;


                    // Cached address per path; resolve from EXIF GPS data on first sight.
                    if (appPreferences.getLocation(getApplicationContext(), path1)
                            .equalsIgnoreCase("")) {
                        address = getImageAddress(path1);
                        appPreferences.setLocation(getApplicationContext(),path1, address);
                    } else {
                        address  =appPreferences.getLocation(getApplicationContext(),path1);

                    }



                    if (address != null && address.length() > 0) {


                        mediaItem.setAddress(address);
                        if (containsName(mediaItems, mediaItem.getAddress())) {

                            int existLocationIndex = indexOfName(mediaItems, mediaItem.getAddress());

                            MediaItem mediaItem1 = mediaItems.get(existLocationIndex);

                            MediaItem mediaItem2 = new MediaItem();
                            // A new list, so the one already handed to the screen is never
                            // changed by the scan.
                            ArrayList<MediaItem> children = new ArrayList<>(mediaItem1.getChildren());
                            ArrayList<String> paths = mediaItem1.getPaths();
                            mediaItem2.setAbsolutePath(path1);
                            mediaItem2.setSize(new File(path1).length());
                            mediaItem2.setSizeText(FileNameUtils.formatSize(file.length(), true));
                            mediaItem2.setTitle(title);
                            mediaItem2.setDisplayName(title);
                            Log.d("query1", "query1: "+title);

                            mediaItem2.setLastModified(lastModified);
                            mediaItem2.setDateAdded(lastModified);
                            mediaItem2.setDateString(dateString);
                            mediaItem2.setExtension(FileNameUtils.getExtension(path1));
                            mediaItem2.setAddress(bucketName);

                            mediaItem2.setPath(path1);
                            paths.add(path1);
                            children.add(mediaItem2);



                            mediaItem1.setChildren(children);
                            mediaItems.set(existLocationIndex, mediaItem1);
                            Log.d("getCameraImages", "getCameraImages: "+existLocationIndex+">>"+ path1);
                        } else {
                            ArrayList<MediaItem> children = new ArrayList<MediaItem>();

                            ArrayList<String> paths = new ArrayList<String>();

                            mediaItem.setAddress(address);
                            mediaItem.setFolderName(address);
                            mediaItem.setAbsolutePath(path1);
                            mediaItem.setSize(new File(path1).length());
                            mediaItem.setSizeText(FileNameUtils.formatSize(file.length(), true));
                            mediaItem.setTitle(title);
                            mediaItem.setDisplayName(title);
                            mediaItem.setLastModified(lastModified);
                            mediaItem.setDateAdded(lastModified);
                            mediaItem.setDateString(dateString);
                            mediaItem.setExtension(FileNameUtils.getExtension(path1));
                            mediaItem.setPath(path1);
                            children.add(mediaItem);
                            paths.add(path1);



                            mediaItems.add(mediaItem);
                            mediaItem.setChildren(children);
                            mediaItem.setPaths(paths);
                        }

                        // 501: a location group was added or updated; the screen gets a copy
                        // of the list, which the scan goes on filling
                        final Message msg = new Message();
                        msg.what = 501;
                        msg.obj = new ArrayList<>(mediaItems);
                        LocationDataActivity.messageHandler.sendMessage(msg);
                    }

                }

            } while (cursor.moveToNext());
        }

        // 502: scan found locations, 503: none found
        final Message msg = new Message();
        if (mediaItems != null && mediaItems.size() > 0) {
            msg.what = 502;
        } else {
            msg.what = 503;
        }
        LocationDataActivity.messageHandler.sendMessage(msg);
        if (cursor != null) cursor.close();


    }
    public String getImageAddress(String path){

        ExifInterface exif;
        try
        {
            exif = new ExifInterface(path);



            Float latitude = null;
            Float longitude=null;
            String  LATITUDE= exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String  LATITUDE_REF= exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String  LONGITUDE= exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String  LONGITUDE_REF= exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            if(LATITUDE != null
                    && LATITUDE_REF != null
                    && LONGITUDE != null
                    && LONGITUDE_REF != null)
            {

                if(LATITUDE_REF.equals("N"))
                {
                    latitude = parseGpsCoordinate(LATITUDE);
                }
                else
                {
                    latitude = 0 - parseGpsCoordinate(LATITUDE);
                }

                if(LONGITUDE_REF.equals("E"))
                {
                    longitude = parseGpsCoordinate(LONGITUDE);
                }
                else
                {
                    longitude = 0 - parseGpsCoordinate(LONGITUDE);
                }



            }


            return reverseGeocode(latitude, longitude);
        }
        catch ( Exception e ) {
            return null;
        }




    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mediaItems=new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.Builder builder = new NotificationHelper.Builder
                    (this, "org.gs.customlist.module.ANDROID");

            builder.setTitle("");
            builder.setText("");

            startForeground(1, builder.build());
        }

        new CameraScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return super.onStartCommand(intent, flags, startId);
    }

    public class CameraScanTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(final String... params) {


            try {
                loadCameraImages();
            } catch (Exception e) {
                e.printStackTrace();
            }



            return "";

        }

        @Override
        public void onPostExecute(final String result) {
            scanFinished = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                stopForeground(1);
            }

        }
    }

}
