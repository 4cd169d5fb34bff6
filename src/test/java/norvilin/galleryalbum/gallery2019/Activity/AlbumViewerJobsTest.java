package norvilin.galleryalbum.gallery2019.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.Start;
import unnamed.LocalBroadcaster;
import unnamed.MediaItem;

/** The album screen and the viewer, reached from the app's home screen on photos indexed in the media provider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumViewerJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        Start.grantAllFilesAccess(app);
        // Offline, so no ad stands between a tap and the next screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // FileProvider keeps the roots of the previous test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private int rows(String folder) {
        try (Cursor c = app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                MediaStore.MediaColumns.DATA + " LIKE ?", new String[]{new File(root, folder).getPath() + "/%"}, null)) {
            return c.getCount();
        }
    }

    /** Opens the album from the home screen's Album tab, as the user's tap does. */
    private MediaopenActivity openAlbum() throws Exception {
        ImageDisplay home = Robolectric.buildActivity(ImageDisplay.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.albumFragment.recyclerView.measure(0, 0);
        home.albumFragment.recyclerView.layout(0, 0, 1080, 1920);
        home.albumFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        MediaopenActivity album = Robolectric.buildActivity(MediaopenActivity.class, intent).setup().get();
        waitFor(() -> album.mediaList.size() > 0);
        album.recyclerView.measure(0, 0);
        album.recyclerView.layout(0, 0, 1080, 1920);
        return album;
    }

    @Test
    public void albumScreenFiltersSortsSelectsAndActsOnTheSelection() throws Exception {
        Start.placePhotos("Trip", 3);
        MediaopenActivity album = openAlbum();
        assertEquals(3, album.mediaList.size());

        album.onOptionsItemSelected(new RoboMenuItem(R.id.video_media_filter));
        waitFor(() -> album.progressLoader.getVisibility() != 0);
        assertEquals(0, album.mediaList.size());
        album.onOptionsItemSelected(new RoboMenuItem(R.id.all_media_filter));
        waitFor(() -> album.mediaList.size() == 3);
        assertEquals(3, album.mediaList.size());
        album.onOptionsItemSelected(new RoboMenuItem(R.id.name_sort_mode));
        assertEquals("Trip0.jpg", album.mediaList.get(0).getName().replaceAll("-.*\\.", "."));
        album.onOptionsItemSelected(new RoboMenuItem(R.id.grid2));
        assertEquals(2, ((GridLayoutManager) album.recyclerView.getLayoutManager()).getSpanCount());

        album.recyclerView.measure(0, 0);
        album.recyclerView.layout(0, 0, 1080, 1920);
        album.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/3", album.folderNameText.getText().toString());
        album.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", album.folderNameText.getText().toString());
    }
}
