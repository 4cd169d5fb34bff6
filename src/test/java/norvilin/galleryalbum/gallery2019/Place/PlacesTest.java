package norvilin.galleryalbum.gallery2019.Place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import norvilin.galleryalbum.gallery2019.Activity.MediaopenActivity;
import norvilin.galleryalbum.gallery2019.R;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlacesTest.PlaceGeocoder.class)
public class PlacesTest {
    /** Media provider answering the Camera query with the given paths. */
    public static class CameraProvider extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric creates the provider; each test sets it
         * again, either through scan() or directly.
         */
        static String[] paths = {};
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection, arguments and sort order and returns one row per path. Each row
         * has nine values: the path, the file name, then fixed values including "Camera" in sixth
         * place. MatrixCursor.addRow rejects a row whose length differs from the column count, so
         * the query's projection must have nine columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path, new File(path).getName(), "0", "1", "1", "Camera", "0", "0", "0"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private LocationDataActivity scan(String... paths) {
        CameraProvider.paths = paths;
        // Registered under MediaStore.AUTHORITY, so the app's media queries are answered by
        // CameraProvider.
        Robolectric.buildContentProvider(CameraProvider.class).create(MediaStore.AUTHORITY);
        LocationDataActivity activity = Robolectric.buildActivity(LocationDataActivity.class).setup().get();
        // Advances main-looper time by 100 ms, so tasks posted during setup, including delayed
        // ones, run before the service check.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // getNextStartedService removes and returns the earliest recorded start, so this checks
        // that LocationService was the first service the activity started.
        assertEquals(LocationService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        // Robolectric records service starts but does not run them, so the test builds its own
        // instance and calls the scan directly. The idle() that follows runs whatever main-looper
        // tasks the scan queued.
        Robolectric.buildService(LocationService.class).create().get().loadCameraImages();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Geocoder answering by latitude: north of 45 degrees is Paris, south is Rome. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.getDefault());
            // The comparison is strict: 48.85 and 48.86 give Paris, 41.9 gives Rome, and exactly
            // 45 would give Rome. Longitude and max are ignored.
            address.setLocality(latitude > 45 ? "Paris" : "Rome");
            return Collections.singletonList(address);
        }
    }

    /** A small JPEG in DCIM/Camera, with EXIF GPS at (latitude, 2.35) unless latitude is null. */
    private static String photo(String name, Double latitude) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 4x4 JPEG is written so that ExifInterface has a valid file to add tags to.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (latitude != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            // Every photo gets the same longitude, so only latitude decides its place through the
            // Geocoder shadow.
            exif.setLatLong(latitude, 2.35);
            exif.saveAttributes();
        }
        return file.getPath();
    }

    @Test
    public void photosAreGroupedByGpsPlaceAndARowOpensThatPlacesPhotos() throws Exception {
        // "none" has no GPS tag; a (48.85) and c (48.86) map to Paris and b (41.9) to Rome.
        String none = photo("n.jpg", null), a = photo("a.jpg", 48.85), b = photo("b.jpg", 41.9), c = photo("c.jpg", 48.86);
        LocationDataActivity activity = scan(none, a, b, c);

        // The photo without GPS joins no group, so four photos give two groups: Paris with a and c
        // in scan order, then Rome with b.
        assertEquals(2, activity.gridAdapter.getItemCount());
        assertEquals(Arrays.asList(a, c), activity.gridAdapter.items.get(0).getPaths());
        assertEquals(Arrays.asList(b), activity.gridAdapter.items.get(1).getPaths());
        assertEquals("Paris", new AppPreferences(activity).getLocation(activity, c));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        RecyclerView list = activity.recyclerView;
        // The list has to be measured and laid out before it creates any row views; without this,
        // getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 900);
        // Each row is labelled with the place name followed by its photo count in parentheses.
        assertEquals("Paris (2)", ((TextView) list.getChildAt(0).findViewById(R.id.txt_folder_name)).getText().toString());
        assertEquals("Rome (1)", ((TextView) list.getChildAt(1).findViewById(R.id.txt_folder_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaopenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Paris", intent.getStringExtra("folderName"));
        assertTrue(intent.getBooleanExtra("IsShowFromPlace", false));
        // The click fills the static placeMediaList with the Paris photos, so the second entry is
        // c.
        assertEquals(2, MediaopenActivity.placeMediaList.size());
        assertEquals(c, MediaopenActivity.placeMediaList.get(1).getPath());
    }

    @Test
    public void eachPlaceMessageShowsThePlacesFoundWhenItWasSent() throws Exception {
        // The same setup as scan(), minus the service check. runOneTask delivers only the first
        // queued main-looper task, and seeing a single group at that point shows the message held
        // only the places found when it was posted.
        CameraProvider.paths = new String[]{photo("a.jpg", 48.85), photo("b.jpg", 41.9)};
        Robolectric.buildContentProvider(CameraProvider.class).create(MediaStore.AUTHORITY);
        LocationDataActivity activity = Robolectric.buildActivity(LocationDataActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        Robolectric.buildService(LocationService.class).create().get().loadCameraImages();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, activity.gridAdapter.getItemCount());
    }

    @Test
    public void withNoCameraPhotosTheScanEndsOnTheEmptyView() {
        LocationDataActivity activity = scan();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // A hidden progress bar together with a visible empty view shows that the scan reported
        // its end even though the cursor was empty.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }
}
