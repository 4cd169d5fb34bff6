package norvilin.galleryalbum.gallery2019.Place;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.AppPreferences;
import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /** Media provider answering the Camera query with the given paths. */
    public static class CameraProvider extends ContentProvider {
        static String[] paths = {};
        @Override public boolean onCreate() { return true; }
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
        Robolectric.buildContentProvider(CameraProvider.class).create(MediaStore.AUTHORITY);
        LocationDataActivity activity = Robolectric.buildActivity(LocationDataActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(LocationService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(LocationService.class).create().get().loadCameraImages();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String photo(String name, String cachedPlace) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        new FileOutputStream(file).close();
        new AppPreferences(org.robolectric.RuntimeEnvironment.getApplication()).setLocation(null, file.getPath(), cachedPlace);
        return file.getPath();
    }

    @Test
    public void photosAreGroupedByPlaceAndShownWithoutTheEmptyView() throws Exception {
        String a = photo("a.jpg", "Paris"), b = photo("b.jpg", "Rome"), c = photo("c.jpg", "Paris");
        LocationDataActivity activity = scan(a, b, c);

        assertEquals(2, activity.gridAdapter.getItemCount());
        MediaItem paris = activity.gridAdapter.items.get(0);
        assertEquals("Paris", paris.getFolderName());
        assertEquals(2, paris.getMediaList().size());
        assertEquals(2, paris.getPaths().size());
        assertEquals(c, paris.getPaths().get(1));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void withNoCameraPhotosTheScanEndsOnTheEmptyView() {
        LocationDataActivity activity = scan();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }
}
