/*
 * Fills the media provider with small generated photos and a video, then drives the gallery's
 * Album tab, Photos tab and duplicate-scan screen under Robolectric and checks what they list,
 * sort, open and delete. index inserts a provider row and patches the columns a device scanner
 * would fill. photo then writes a JPEG into the file that row points at. waitFor pumps the main
 * looper until a background result lands. The tests share process-wide state: the media provider
 * registration, the static LocalBroadcastManager and the stored sort and lock preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import norvilin.galleryalbum.gallery2019.Activity.AlbumViewerJobsTest;
import norvilin.galleryalbum.gallery2019.Activity.ImageDisplay;
import norvilin.galleryalbum.gallery2019.Activity.MediaopenActivity;
import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.Start;
import norvilin.galleryalbum.gallery2019.similardemo.SimilartPhotoViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;

/** The Album and Photos tabs of ImageDisplay and the duplicate scan, on photos in the media provider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumPhotosScanTest {
    /**
     * Times are in seconds, as DATE_MODIFIED takes them. DAY3 is 2 × 86400 = 172800 s after DAY1,
     * so photos dated with each fall under separate day headers.
     */
    static final long DAY1 = 1700000000L, DAY3 = DAY1 + 2 * 86400L;

    /** A JPEG in folder/ indexed by the media provider; pattern 0 splits it left/right, 1 top/bottom. */
    static void photo(String folder, String name, long dateSec, int size, int pattern) throws Exception {
        // The row is inserted first because the provider picks the file path; the bitmap is then
        // written to exactly that path.
        File file = index(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", folder, name, dateSec);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        // The black rectangle ends at half width for pattern 0 and at half height for pattern 1;
        // with size 64, pattern 0 paints (0,0)-(32,64). The same size and pattern give the same
        // picture, which the duplicate test uses to make a copy.
        new Canvas(bitmap).drawRect(0, 0, pattern == 0 ? size / 2f : size, pattern == 0 ? size : size / 2f, black);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Inserts one row with name, MIME type, folder and modification time, and reads back the file
     * path the provider chose. It returns that file without writing any bytes; callers that need
     * content write it themselves.
     */
    static File index(Uri table, String mime, String folder, String name, long dateSec) {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // RELATIVE_PATH takes a folder ending in a slash, so "Camera" becomes "Camera/".
        v.put(MediaStore.MediaColumns.RELATIVE_PATH, folder + "/");
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, dateSec);
        Uri uri = app.getContentResolver().insert(table, v);
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            // The folder may not exist yet; without it the caller's FileOutputStream would fail.
            file.getParentFile().mkdirs();
            // What a device's media scanner fills in and the host's provider leaves empty.
            ContentValues scanned = new ContentValues();
            // Any MIME type starting with "video" is marked as video, and every other type as
            // image.
            scanned.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mime.startsWith("video") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            // The id is the hash of the lower-cased parent directory, so rows in the same folder
            // get the same bucket id.
            scanned.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(file.getParent().toLowerCase().hashCode()));
            app.getContentResolver().update(uri, scanned, null, null);
            return file;
        }
    }

    /**
     * Runs before every test, so each screen built below starts after the storage grant.
     */
    @Before
    public void grantStorage() {
        Start.grantAllFilesAccess(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls the condition up to 100 times; each round advances the main looper 100 ms and sleeps
     * 50 ms of real time so background threads can post. It returns quietly on timeout, so each
     * call is followed by an assertion on the same condition.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Trip gets one photo and Camera gets two, so the Album tab shows two albums. c1 uses pattern
     * 1 and a later date, so the two Camera photos differ.
     */
    @Test
    public void albumTabListsFoldersSortsAndOpensTheTappedAlbum() throws Exception {
        // Screens of earlier tests stay registered in the static LocalBroadcastManager and would take the Photos tab's broadcasts.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // Clearing the private singleton field makes the next getInstance build a fresh manager
        // with no receivers.
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Registers a wrapper around the current media provider under the MediaStore authority, so
        // every resolver call below, the deletes included, goes through it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaFileManagerTest.CollectionDeletes(ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI)));
        photo("Trip", "t0.jpg", DAY1, 64, 0);
        photo("Camera", "c0.jpg", DAY1, 64, 0);
        photo("Camera", "c1.jpg", DAY3, 64, 1);
        ImageDisplay host = Robolectric.buildActivity(ImageDisplay.class).setup().get();
        // Lets the album load posted to the main looper deliver before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlbumFragment albums = host.albumFragment;
        assertEquals(2, albums.adapter.getItemCount());

        albums.onOptionsItemSelected(new RoboMenuItem(R.id.name_sort_mode));
        RoboMenuItem ascending = new RoboMenuItem(R.id.ascending_sort_order);
        ascending.setCheckable(true);
        albums.onOptionsItemSelected(ascending);
        assertEquals(SortMode.NAME, AppPreferences.getAlbumSortingMode());
        assertEquals(SortOrder.ASCENDING, AppPreferences.getAlbumSortingOrder());

        // With names ascending, "Camera" sorts before "Trip", so position 0 is the Camera album
        // with a count of 2.
        MediaAdapter.Holder cell = albums.adapter.onCreateViewHolder(albums.recyclerView, 0);
        albums.adapter.onBindViewHolder(cell, 0);
        assertEquals("Camera", cell.name.getText().toString());
        assertEquals("2", cell.count.getText().toString());
        // Tapping the cell starts MediaopenActivity with the album's name and folder path as
        // extras.
        cell.itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaopenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Camera", opened.getStringExtra("folderName"));
        assertTrue(opened.getStringExtra("folderPath").endsWith("/Camera"));

        // With the app lock on, the right pattern lets the delete go on; the photos leave the Photos tab too.
        new AppPreferences(host).setSecurityQuestion(host, FlagState.PASSWORD, "123");
        new AppPreferences(host).setPasswordEnabled(true);
        // select_all marks both albums, so the delete removes all three photos; that is why the
        // Photos tab must end empty.
        albums.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        albums.deleteSelected(albums.adapter.getSelected());
        AlbumViewerJobsTest.drawPattern(1, 2, 3);
        File camera = new File(opened.getStringExtra("folderPath"));
        // Both conditions are awaited together because the file deletes and the tab refresh finish
        // asynchronously.
        waitFor(() -> camera.list().length == 0 && host.photosFragment.adapter.getItemCount() == 0);
        assertEquals(0, camera.list().length);
        assertEquals(0, host.photosFragment.adapter.getItemCount());

        // A photo unhidden into the emptied Photos tab shows there.
        MediaItem unhidden = new MediaItem();
        // Only the provider row is made and no image bytes are written; the asserted path is the
        // one carried by the broadcast's MediaItem.
        unhidden.setPath(index(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", "Trip", "back.jpg", DAY3).getPath());
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("Image_Unhide").putExtra("currentMedia", unhidden));
        waitFor(() -> host.photosFragment.adapter.getItemCount() == 1);
        assertEquals(unhidden.getPath(), host.photosFragment.adapter.items.get(0).getPath());
    }

    @Test
    public void photosTabListsNewestFirstUnderDayHeadersAndFilters() throws Exception {
        photo("Camera", "old.jpg", DAY1, 64, 0);
        photo("Trip", "new.jpg", DAY3, 64, 1);
        // The video only needs an existing, empty file.
        new FileOutputStream(index(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", "Movies", "clip.mp4", DAY3)).close();
        ImageDisplay host = Robolectric.buildActivity(ImageDisplay.class).setup().get();
        MediaHideState photos = host.photosFragment;
        // Loading runs off the main thread, so the test waits for all five rows.
        waitFor(() -> photos.adapter.getItemCount() == 5);

        // Three media items plus two day headers give five rows. View type 1 at positions 0 and 3
        // marks the DAY3 and DAY1 headers, so new.jpg and clip.mp4 sit at 1 and 2, and old.jpg
        // ends last at 4.
        GalleryImageAdapter grid = photos.adapter;
        assertEquals(5, grid.getItemCount());
        assertEquals(1, grid.getItemViewType(0));
        assertEquals(1, grid.getItemViewType(3));
        assertTrue(grid.items.get(4).getFile().getName().startsWith("old"));

        MediaItem deleted = new MediaItem();
        deleted.setPath(grid.items.get(4).getPath());
        deleted.setId(7);
        // An "Image_delete" broadcast carrying old.jpg's path takes the count from 5 to 4.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", deleted));
        waitFor(() -> grid.getItemCount() == 4);
        assertEquals(4, grid.getItemCount());

        // With the video filter the grid keeps two rows, with the video at index 1.
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.video_media_filter));
        waitFor(() -> photos.adapter.getItemCount() == 2);
        assertEquals(2, photos.adapter.getItemCount());
        assertTrue(photos.adapter.items.get(1).isVideo());
    }

    @Test
    public void duplicateScanGroupsTheSamePhotoAndShowsTheResult() throws Exception {
        // a.jpg and a-copy.jpg are the same 800-pixel pattern-0 picture in two folders. b.jpg uses
        // pattern 1, so only one duplicate pair exists.
        photo("Camera", "a.jpg", DAY1, 800, 0);
        photo("Backup", "a-copy.jpg", DAY1, 800, 0);
        photo("Camera", "b.jpg", DAY1, 800, 1);
        // Holds the first cursor the provider hands out, so the test can check afterwards that the
        // scan closed it.
        Cursor[] scanned = new Cursor[1];
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaFileManagerTest.CollectionDeletes(ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI)) {
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { Cursor c = super.query(u, p, s, a, o); if (scanned[0] == null) scanned[0] = c; return c; }
        });
        SimilartPhotoViewerActivity screen = Robolectric.buildActivity(SimilartPhotoViewerActivity.class).setup().get();
        // The scan runs in the background; fragmentShown turns true once the result screen is up.
        screen.findViewById(R.id.btn_scan).performClick();
        waitFor(() -> screen.fragmentShown);

        assertTrue(screen.fragmentShown);
        assertTrue(scanned[0].isClosed());
        assertEquals(1, ScanUtils.getDuplicateGroups().size());
        assertEquals(2, ScanUtils.getDuplicateGroups().get(0).getItems().size());
        // One group of two photos gives a similar count of 1.
        assertEquals(1, ScanUtils.getSimilarCount());

        // Check the extra copy on the result screen and delete it.
        shadowOf(Looper.getMainLooper()).idle();
        // After idling lets the result fragment fill its list, each child is read as a TextView
        // holding a path. The matching row is checked as a CheckBox, and the last child is clicked
        // to delete.
        LinearLayout list = ((SimilarPhotosFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container)).list;
        String copy = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            String line = ((TextView) list.getChildAt(i)).getText().toString();
            // b.jpg belongs to no group, so no row may mention it.
            assertFalse(line.contains("/Camera/b"));
            if (line.contains("/Backup/a-copy")) {
                copy = line;
                ((CheckBox) list.getChildAt(i)).setChecked(true);
            }
        }
        list.getChildAt(list.getChildCount() - 1).performClick();

        // Only the checked copy goes: its file is gone, the provider keeps two rows, and both
        // point at existing files in Camera.
        assertFalse(new File(copy).exists());
        try (Cursor c = screen.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) assertTrue(c.getString(0).contains("/Camera/") && new File(c.getString(0)).exists());
        }
        // After the delete the stored groups are empty.
        assertTrue(ScanUtils.getDuplicateGroups().isEmpty());
    }
}
