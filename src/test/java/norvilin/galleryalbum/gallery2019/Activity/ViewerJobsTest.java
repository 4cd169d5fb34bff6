/*
 * Runs the home screen, the album screen and the full-screen viewer against real files in
 * Robolectric's external storage, with native graphics so PNGs really encode and decode. setUp
 * clears FileProvider roots, registers an empty media index, makes RxJava's io and computation
 * schedulers run work inline, and goes offline, while tearDown resets the RxJava hooks. The tests
 * watch the screens through local broadcasts ("Image_delete", "Image_Unhide", "unfavorite") that
 * carry a MediaItem under "currentMedia", and through the viewer's static media list.
 * pickNewFolder skips the picker's UI by calling its static folder listener directly.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import norvilin.galleryalbum.gallery2019.R;
import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerJobsTest {
    /**
     * This is the application Robolectric creates for the test, and it is used as the context for
     * broadcasts and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** An empty media index, so the MediaStore updates around file moves succeed. */
    public static class EmptyMediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return new MatrixCursor(p == null ? new String[0] : p); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return uri; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        AlbumViewerJobsTest.clearFileProviderRoots();
        Robolectric.buildContentProvider(EmptyMediaProvider.class).create(MediaStore.AUTHORITY);
        // With the trampoline scheduler, Rx work runs on the calling thread and is done before the
        // call returns, so the tests need no waiting for it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        // Offline, so no ad stands between a tap and the next screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @After
    public void tearDown() {
        // Removes the scheduler hooks, so later tests get RxJava's normal threads.
        RxJavaPlugins.reset();
    }

    /**
     * Writes a w×h ARGB_8888 bitmap as a PNG and creates the folder if needed, so callers can pick
     * sizes that show a rotation.
     */
    private static File png(File dir, String name, int w, int h) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs the work that is pending on the main looper, such as posted broadcasts and UI updates.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeSwitchesTabsAndAsksBeforeExit() {
        ActivityController<ImageDisplay> screen = Robolectric.buildActivity(ImageDisplay.class).setup();
        ImageDisplay home = screen.get();
        idle();
        // The home pager has two tabs.
        assertEquals(2, home.viewPager.getAdapter().getCount());
        home.viewPager.setCurrentItem(1);
        idle();
        // Moving to tab 1 changes the header text to "All Photos".
        assertEquals("All Photos", home.folderNameView.getText().toString());
        home = screen.recreate().get(); // a rotation: the pager restores both tabs from the saved state
        idle();

        // From tab 1, the first back press returns to tab 0 and does not leave the app.
        home.onBackPressed();
        idle();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertFalse(home.isFinishing());

        // From tab 0, a second back press asks for confirmation, and only the positive button
        // finishes the screen.
        home.onBackPressed();
        idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void albumScreenListsFolderMediaAndOpensTheViewerOnTap() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Trip");
        png(dir, "a.png", 4, 4);
        png(dir, "b.png", 4, 4);
        // A non-media file in the same folder is left out, so three files give two items.
        new File(dir, "notes.txt").createNewFile();
        Intent intent = new Intent(app, MediaopenActivity.class).putExtra("folderPath", dir.getPath()).putExtra("folderName", "Trip");
        MediaopenActivity album = Robolectric.buildActivity(MediaopenActivity.class, intent).setup().get();
        idle();
        assertEquals(2, album.mediaList.size());

        // RecyclerView creates no view holders until it is measured and laid out, and without this
        // findViewHolderForAdapterPosition would return null.
        album.recyclerView.measure(0, 0);
        album.recyclerView.layout(0, 0, 1080, 1920);
        album.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageopenActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the album's items through a static list on ImageopenActivity.
        assertEquals(2, ImageopenActivity.getMediaList().size());

        // Un-hearting elsewhere keeps the item in a plain album; a delete elsewhere removes it.
        MediaItem shown = album.mediaList.get(0);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("unfavorite").putExtra("currentMedia", shown));
        idle();
        // The album is not the favourites view, so "unfavorite" leaves its two items.
        assertEquals(2, album.mediaList.size());
        shown.setItemId(7);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("Image_delete").putExtra("currentMedia", shown));
        idle();
        assertEquals(1, album.mediaList.size());
    }

    @Test
    public void albumHidesTwentyItemsAndTheHiddenAlbumUnhidesThemAnnouncingEachOne() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Party");
        dir.mkdirs();
        // Twenty empty PNG files in Party.
        for (int i = 0; i < 20; i++) new File(dir, "p" + i + ".png").createNewFile();
        Intent intent = new Intent(app, MediaopenActivity.class).putExtra("folderPath", dir.getPath()).putExtra("folderName", "Party");
        MediaopenActivity album = Robolectric.buildActivity(MediaopenActivity.class, intent).setup().get();
        idle();
        ArrayList<String> hidden = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                hidden.add(((MediaItem) intent.getSerializableExtra("currentMedia")).getPath());
            }
        }, new IntentFilter("Image_delete"));
        album.adapter.selectAll();
        album.onOptionsItemSelected(new RoboMenuItem(R.id.action_hide));
        // Hiding runs on a background thread. The loop polls up to 100 times, 50 ms apart, idling
        // so that broadcasts posted to the main thread are delivered.
        for (int i = 0; i < 100 && hidden.size() < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(20, hidden.size());
        assertTrue(hidden.get(0) != null);
        File vault = new File(Environment.getExternalStorageDirectory(), ".MyGallery");
        // All twenty files now sit in the vault folder, and the album's list is empty.
        assertEquals(20, vault.list().length);
        assertEquals(0, album.mediaList.size());

        // The hidden album (the vault folder) moves them out again, into MyGallery.
        intent = new Intent(app, MediaopenActivity.class).putExtra("folderPath", vault.getPath()).putExtra("hiddenAlbumActivity", true);
        MediaopenActivity hiddenAlbum = Robolectric.buildActivity(MediaopenActivity.class, intent).setup().get();
        idle();
        hiddenAlbum.adapter.selectAll();
        hiddenAlbum.onOptionsItemSelected(new RoboMenuItem(R.id.action_unhide));
        // Unhide also announces through "Image_delete", so the shared list grows from 20 to 40.
        for (int i = 0; i < 100 && hidden.size() < 40; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(40, hidden.size());
        assertEquals(0, vault.list().length);
        // The files leave the vault and land in MyGallery.
        assertEquals(20, new File(Environment.getExternalStorageDirectory(), "MyGallery").list().length);
    }

    @Test
    public void viewerRotatesIntoTheFileAndMovesAndCopiesThroughThePicker() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // A 20×10 image is used so a quarter turn shows as swapped width and height.
        File first = png(dir, "a.png", 20, 10);
        File second = png(dir, "b.png", 20, 10);
        ArrayList<MediaItem> items = new ArrayList<>();
        for (File f : new File[]{first, second}) {
            MediaItem item = new MediaItem();
            item.setName(f.getName());
            item.setPath(f.getPath());
            items.add(item);
        }
        // The viewer's static list and starting index are set before the activity is built, and
        // the subtitle then reads "1 of 2".
        ImageopenActivity.startViewer(items, 0, true);
        ImageopenActivity viewer = Robolectric.buildActivity(ImageopenActivity.class, new Intent(app, ImageopenActivity.class)).setup().get();
        idle();
        assertEquals("1 of 2", viewer.getSupportActionBar().getSubtitle().toString());

        // The rotation is written into the file, so decoding it again gives 10 wide by 20 high.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.rotate_right_90));
        Bitmap rotated;
        try (FileInputStream in = new FileInputStream(first)) {
            rotated = BitmapFactory.decodeStream(in);
        }
        assertEquals(10, rotated.getWidth());
        assertEquals(20, rotated.getHeight());

        ArrayList<String> deleted = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleted.add(((MediaItem) intent.getSerializableExtra("currentMedia")).getPath());
            }
        }, new IntentFilter("Image_delete"));
        // A move deletes the source, drops the item from the viewer's list, and announces the old
        // path once through "Image_delete".
        pickNewFolder(viewer, R.id.action_move, "Moved");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Moved/a.png").exists());
        assertFalse(first.exists());
        assertEquals(1, ImageopenActivity.getMediaList().size());
        assertEquals(first.getPath(), deleted.get(0));

        // A copy announces the new file and leaves the original as it was.
        ArrayList<MediaItem> added = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                added.add((MediaItem) intent.getSerializableExtra("currentMedia"));
            }
        }, new IntentFilter("Image_Unhide"));
        // After a.png left, the current item is b.png, so that is the file copied.
        pickNewFolder(viewer, R.id.action_copy, "Copies");
        File copy = new File(Environment.getExternalStorageDirectory(), "Copies/b.png");
        assertTrue(copy.exists() && second.exists());
        assertEquals(copy.getPath(), added.get(0).getPath());
        // A copy leaves the viewer's list pointing at the original file.
        assertEquals(second.getPath(), ImageopenActivity.mediaList.get(0).getPath());

        // Deleting the last item, after the confirmation, returns to the home screen.
        viewer.findViewById(R.id.bottom_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent home = null;
        // Up to 100 rounds. Each one idles, looks for the started home screen, and sleeps 50 ms
        // when none has been started yet.
        for (int i = 0; i < 100 && home == null; i++) {
            // The delete runs on a background thread.
            idle();
            home = shadowOf(viewer).getNextStartedActivity();
            if (home == null) Thread.sleep(50);
        }
        assertFalse(second.exists());
        assertEquals(ImageDisplay.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void viewerFromTheTrashRecoversItsLastItemAndEndsItsSlideShowWhenClosed() throws Exception {
        // Trashed files sit in .Recentdeleted.
        File trashed = png(new File(Environment.getExternalStorageDirectory(), ".Recentdeleted"), "a.png", 4, 4);
        MediaItem item = new MediaItem();
        item.setPath(trashed.getPath());
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(item);
        ImageopenActivity.startViewer(items, 0, true);
        ActivityController<ImageopenActivity> controller = Robolectric.buildActivity(ImageopenActivity.class,
                new Intent(app, ImageopenActivity.class).putExtra("isdeleted", true)).setup();
        ImageopenActivity viewer = controller.get();
        idle();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_recover));
        // Recover puts the file into MyGallery and empties the viewer's list.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MyGallery/a.png").exists());
        assertEquals(0, ImageopenActivity.getMediaList().size());

        // The emptied viewer stays open: recover and details again find nothing to act on.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_recover));
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_details));

        // A slide show ends with the viewer.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.slide_show));
        // Destroying the viewer has to remove the pending slide-show runnable from its handler.
        controller.pause().stop().destroy();
        assertFalse(viewer.slideHandler.hasCallbacks(viewer.slideRunnable));
    }

    /**
     * The menu item only starts the picker. Instead of driving the picker's screen, the static
     * listener that the picker would call is given a newly created folder, and then the main
     * looper runs so the result lands in the viewer.
     */
    private static void pickNewFolder(ImageopenActivity viewer, int menuId, String folder) {
        viewer.onOptionsItemSelected(new RoboMenuItem(menuId));
        assertEquals(moveActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        moveActivity.folderSelectListener.onFolderSelected(dir.getPath());
        idle();
    }
}
