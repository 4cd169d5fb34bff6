/*
 * Robolectric tests drive the album grid (MediaopenActivity), the photo viewer (ImageopenActivity)
 * and the video player the way a user would, through menu items, taps, long presses and dialog
 * buttons. Each test checks the results on disk, in the media index, in local broadcasts and in
 * the intents the screens start. setUp installs MediaIndex as the MediaStore provider, takes the
 * device offline and clears FileProvider's cached roots. Each test then places files and opens the
 * album through openAlbum, which waits for the background load and lays the grid out so view
 * holders exist. Several checks read static state that the screens share:
 * ImageopenActivity.mediaList, ImageopenActivity.getCurrentPosition() and
 * moveActivity.folderSelectListener.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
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
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.Start;
import norvilin.galleryalbum.gallery2019.Security.MaterialLockView;
import norvilin.galleryalbum.gallery2019.Security.PatternLockTest;
import unnamed.FlagState;
import unnamed.AppPreferences;
import unnamed.ImageFragment;
import unnamed.StorageUtils;
import norvilin.galleryalbum.gallery2019.newplayer.videoplayer_activity;
import norvilin.galleryalbum.gallery2019.utils.LegacyCompatFileProvider;
import unnamed.MediaItem;

/** The album screen and the viewer, reached from the app's home screen on photos indexed in the media provider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumViewerJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every folder name in these tests resolves against this directory, so rows(), openAlbum and
     * video() all derive paths and bucket ids from it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /** The device's media index: the host's fake deletes by item uri only, a device also by selection. */
    public static class MediaIndex extends ContentProvider {
        /**
         * The wrapped provider gets its own authority, "media.host", so it does not collide with
         * MediaStore.AUTHORITY, under which MediaIndex itself is registered.
         */
        ContentProvider fake;
        @Override public boolean onCreate() {
            fake = Robolectric.buildContentProvider(FakeMediaProvider.class).create("media.host").get();
            return true;
        }
        /**
         * Query, type, insert and update pass straight to the fake; only delete is reshaped.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return fake.query(uri, p, s, a, o); }
        @Override public String getType(Uri uri) { return fake.getType(uri); }
        @Override public Uri insert(Uri uri, ContentValues values) { return fake.insert(uri, values); }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return fake.update(uri, v, s, a); }
        /**
         * Finds the ids that match the selection, then deletes each one by its own Files item uri
         * with no selection, because the fake deletes only that way. The result is the sum of the
         * fake's per-row counts, so a selection matching three rows gives three single-id deletes
         * and n = 3. A selection matching nothing returns 0.
         */
        @Override public int delete(Uri uri, String s, String[] a) {
            int n = 0;
            try (Cursor c = fake.query(uri, new String[]{"_id"}, s, a, null)) {
                while (c.moveToNext()) n += fake.delete(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), c.getLong(0)), null, null);
            }
            return n;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the app's ContentResolver calls on
        // MediaStore uris to MediaIndex.
        Robolectric.buildContentProvider(MediaIndex.class).create(MediaStore.AUTHORITY);
        Start.grantAllFilesAccess(app);
        // Offline, so no ad stands between a tap and the next screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // This must run before any content uri is built in the test, since share, open with and
        // use as all turn files into FileProvider uris.
        clearFileProviderRoots();
    }

    /** FileProvider keeps the roots of the previous test's storage folder. */
    static void clearFileProviderRoots() throws Exception {
        // This reads a private static field of androidx's FileProvider by name. If the library
        // renames it, getDeclaredField throws NoSuchFieldException and setUp fails for every test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Checks the condition before each step and returns as soon as it holds. Otherwise it advances
     * the main looper by 100 ms and sleeps 30 ms of real time so background threads can progress.
     * It gives up silently after 100 rounds, about 10 s of looper time, and leaves the caller's
     * assertion to report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /**
     * Counts index rows whose DATA starts with "<root>/<folder>/", so files in subfolders count
     * too. For "Trip" the pattern is new File(root, "Trip").getPath() + "/%".
     */
    private int rows(String folder) {
        try (Cursor c = app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                MediaStore.MediaColumns.DATA + " LIKE ?", new String[]{new File(root, folder).getPath() + "/%"}, null)) {
            return c.getCount();
        }
    }

    /** Opens the album as the Album tab's tap does (MediaAdapter: folderPath, folderName, bucketId). */
    private MediaopenActivity openAlbum(String folder) throws Exception {
        File dir = new File(root, folder);
        // bucketId is the lowercased absolute path's String.hashCode, written in decimal. video()
        // stores the same value in BUCKET_ID, so the album's query finds the indexed rows.
        Intent intent = new Intent(app, MediaopenActivity.class).putExtra("folderPath", dir.getPath()).putExtra("folderName", folder)
                .putExtra("bucketId", String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode()));
        MediaopenActivity album = Robolectric.buildActivity(MediaopenActivity.class, intent).setup().get();
        // A visibility of 0 is View.VISIBLE. The wait also needs a non-empty list, so an empty
        // folder would wait out the full timeout, which is why the emptied album below is opened
        // directly.
        waitFor(() -> album.mediaList.size() > 0 && album.progressLoader.getVisibility() != 0);
        // Measuring and laying out at 1080x1920 makes findViewHolderForAdapterPosition return
        // bound holders for the taps that follow.
        album.recyclerView.measure(0, 0);
        album.recyclerView.layout(0, 0, 1080, 1920);
        return album;
    }

    @Test
    public void albumScreenFiltersSortsSelectsAndActsOnTheSelection() throws Exception {
        // Judging by the assertions, the three photos' names reduce to Trip0.jpg through Trip2.jpg
        // once the part from the first '-' to the last '.' is removed.
        Start.placePhotos("Trip", 3);
        MediaopenActivity album = openAlbum("Trip");
        assertEquals(3, album.mediaList.size());

        // The album holds only photos, so the video filter empties the list; the all-media filter
        // then reloads all three.
        album.onOptionsItemSelected(new RoboMenuItem(R.id.video_media_filter));
        waitFor(() -> album.progressLoader.getVisibility() != 0);
        assertEquals(0, album.mediaList.size());
        album.onOptionsItemSelected(new RoboMenuItem(R.id.all_media_filter));
        waitFor(() -> album.mediaList.size() == 3 && album.progressLoader.getVisibility() != 0);
        assertEquals(3, album.mediaList.size());
        album.onOptionsItemSelected(new RoboMenuItem(R.id.name_sort_mode));
        // The greedy regex replaces everything from the first '-' through the last '.' with a
        // single '.'. For example, "Trip2-x.jpg" becomes "Trip2.jpg", so the check ignores any
        // generated suffix. Name sort alone puts Trip2 first.
        assertEquals("Trip2.jpg", album.mediaList.get(0).getName().replaceAll("-.*\\.", "."));
        RoboMenuItem ascending = new RoboMenuItem(R.id.ascending_sort_order);
        ascending.setCheckable(true);
        // After the ascending item, Trip0 comes first, so the order flips.
        album.onOptionsItemSelected(ascending);
        assertEquals("Trip0.jpg", album.mediaList.get(0).getName().replaceAll("-.*\\.", "."));
        album.onOptionsItemSelected(new RoboMenuItem(R.id.grid2));
        assertEquals(2, ((GridLayoutManager) album.recyclerView.getLayoutManager()).getSpanCount());

        // The list and the span count changed, so the grid is laid out again before position 0's
        // holder is used.
        album.recyclerView.measure(0, 0);
        album.recyclerView.layout(0, 0, 1080, 1920);
        // A long press starts selection mode, and the title shows selected/total, here "1/3".
        album.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/3", album.folderNameText.getText().toString());
        album.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", album.folderNameText.getText().toString());

        // Share, open with and use as hand the selected files' content uris to the system.
        album.onOptionsItemSelected(new RoboMenuItem(R.id.sharePhotos));
        // Each hand-off is wrapped in a chooser, so the real intent sits in EXTRA_INTENT. Its
        // stream extra must carry content uris, not file paths.
        Intent share = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        album.onOptionsItemSelected(new RoboMenuItem(R.id.action_open_with));
        assertEquals("content", ((Intent) shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
        album.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_cover));
        Intent useAs = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The set_as_cover item hands the file on with ACTION_ATTACH_DATA.
        assertEquals(Intent.ACTION_ATTACH_DATA, useAs.getAction());

        // Copy all three into a new album through the folder picker.
        ArrayList<MediaItem> copied = new ArrayList<>();
        // The receiver is registered before the copy starts so that no broadcast is missed. The
        // copy job reports each copied item on "Image_Unhide" with the item in "currentMedia".
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                copied.add((MediaItem) intent.getSerializableExtra("currentMedia"));
            }
        }, new IntentFilter("Image_Unhide"));
        album.onOptionsItemSelected(new RoboMenuItem(R.id.action_copy));
        // Copy opens the folder picker. The test then calls the picker's static listener directly
        // instead of driving its UI.
        assertEquals(moveActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        File copies = new File(root, "Copies");
        copies.mkdirs();
        moveActivity.folderSelectListener.onFolderSelected(copies.getPath());
        // The copy runs off the main thread, so the test waits for all three broadcasts before
        // checking the folders.
        waitFor(() -> copied.size() == 3);
        assertEquals(3, copies.list().length);
        assertEquals(3, copied.size());
        // The originals stay in Trip, so copy does not move files.
        assertEquals(3, new File(root, "Trip").list().length);
        // The copy's new path was handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copied.get(0).getPath()));

        // Rename the one selected item.
        album.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        File before = album.mediaList.get(0).getFile();
        album.onOptionsItemSelected(new RoboMenuItem(R.id.rename));
        // The rename dialog's text field is found by walking its view tree with find().
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("Beach");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(before.exists());
        assertTrue(new File(root, "Trip/Beach.jpg").exists());
        // Only two rows remain under Trip: the renamed file has no row of its own, and its new
        // path is only handed to the scanner, as the next check shows.
        assertEquals(2, rows("Trip"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(album.mediaList.get(0).getPath()));

        // Details of the selection.
        album.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // With one item selected, the details text names the renamed file.
        assertTrue(VaultActivityTest.detailsFromPreparedMenu(album).contains("Beach.jpg"));

        // Delete all after the confirmation.
        ArrayList<String> deleted = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleted.add(((MediaItem) intent.getSerializableExtra("currentMedia")).getPath());
            }
        }, new IntentFilter("Image_delete"));
        // Select all is applied first so the confirmed delete covers all three items, each
        // reported once on "Image_delete".
        album.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        album.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> deleted.size() == 3);
        assertEquals(3, deleted.size());
        // The folder, the index and the screen's list all end up empty.
        assertEquals(0, new File(root, "Trip").list().length);
        assertEquals(0, rows("Trip"));
        assertEquals(0, album.mediaList.size());

        // Opened again (from an Album tab not yet refreshed), the empty bucket ends the load.
        MediaopenActivity emptied = Robolectric.buildActivity(MediaopenActivity.class, album.getIntent()).setup().get();
        waitFor(() -> emptied.progressLoader.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, emptied.progressLoader.getVisibility());
    }

    /** A short mp4 in folder/, indexed as a video. */
    private void video(String folder, String name) throws Exception {
        // The file is indexed first with a relative path; the provider assigns its DATA path,
        // which the cursor then reads back.
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        v.put(MediaStore.MediaColumns.RELATIVE_PATH, folder + "/");
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, 1600000000L);
        Uri uri = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // The row was just inserted, so the cursor is expected to have it.
            c.moveToFirst();
            // Creates the parent folder and the file at the indexed path so that it exists on
            // disk.
            new File(c.getString(0)).getParentFile().mkdirs();
            new FileOutputStream(c.getString(0)).close();
        }
        // The media type marks the row as a video, and BUCKET_ID uses the same lowercased-path
        // hash as openAlbum, so the album's bucket query includes the row.
        ContentValues scanned = new ContentValues();
        scanned.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        scanned.put(MediaStore.MediaColumns.BUCKET_ID, new File(root, folder).getAbsolutePath().toLowerCase().hashCode());
        app.getContentResolver().update(uri, scanned, null, null);
    }

    private ImageopenActivity openViewerAt(MediaopenActivity album, int position) {
        // A tap on a grid cell starts the viewer; the viewer is then built from that started
        // intent so it gets the album's extras.
        album.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        ImageopenActivity viewer = Robolectric.buildActivity(ImageopenActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    private static String subtitle(ImageopenActivity viewer) {
        // The viewer's subtitle has the form "position of total", counting from 1.
        return viewer.getSupportActionBar().getSubtitle().toString();
    }

    /** The intent the viewer handed to the system's chooser. */
    private static Intent chosen(ImageopenActivity viewer) {
        return shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the player's threads stay out of the native graphics, as in VideoPlayerTest
    public void playingAVideoHandsThePlayerTheAlbumsVideosAtIt() throws Exception {
        video("Movies", "a.mp4");
        video("Movies", "b.mp4");
        MediaopenActivity album = openAlbum("Movies");
        // Opens the viewer on b.mp4, position 1 of the two videos.
        ImageopenActivity viewer = openViewerAt(album, 1);
        ((ViewGroup) viewer.pagerAdapter.getCachedFragment(1).getView()).getChildAt(1).performClick();
        videoplayer_activity player = Robolectric.buildActivity(videoplayer_activity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        TextView title = player.findViewById(R.id.title);
        // The player's title shows the file name of the video that was tapped.
        assertEquals(album.mediaList.get(1).getFile().getName(), title.getText().toString());
        player.findViewById(R.id.share).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The player shares the same content uri that LegacyCompatFileProvider builds for that
        // file.
        assertEquals(LegacyCompatFileProvider.getUriForFile(app, album.mediaList.get(1).getFile()), share.getParcelableExtra(Intent.EXTRA_STREAM));
        ((PlayerView) player.findViewById(R.id.player_view)).getPlayer().seekTo(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(album.mediaList.get(0).getFile().getName(), title.getText().toString());
    }

    @Test
    public void viewerSwipesTogglesBarsFavouritesAndHandsTheFileOn() throws Exception {
        Start.placePhotos("DCIM", 2);
        video("DCIM", "clip.mp4");
        MediaopenActivity album = openAlbum("DCIM");
        // Two photos plus one video give three items.
        assertEquals(3, album.mediaList.size());
        ImageopenActivity viewer = openViewerAt(album, 0);
        assertEquals("1 of 3", subtitle(viewer));

        // A swipe to the next page (without the settle animation, which the host does not draw).
        viewer.imagePager.setCurrentItem(1, false);
        assertEquals(1, ImageopenActivity.getCurrentPosition());
        assertEquals("2 of 3", subtitle(viewer));

        // A tap on the picture hides the bars, the next one brings them back.
        View page = ((ImageFragment) viewer.pagerAdapter.getCachedFragment(1)).imageView;
        // The first tap hides the top bar (GONE) and the bottom actions (INVISIBLE); the second
        // shows both again.
        page.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, viewer.topLayout.getVisibility());
        assertEquals(View.INVISIBLE, viewer.bottomActions.getVisibility());
        page.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, viewer.topLayout.getVisibility());
        assertEquals(View.VISIBLE, viewer.bottomActions.getVisibility());

        // The slide show goes full screen and turns a page every 2.5 s; a tap stops it.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.slide_show));
        // 2600 ms is just over one 2.5 s interval, so exactly one page turn happens: from page 1
        // to page 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.GONE, viewer.topLayout.getVisibility());
        assertEquals(2, viewer.imagePager.getCurrentItem());
        assertEquals("3 of 3", subtitle(viewer));
        ((ViewGroup) viewer.pagerAdapter.getCachedFragment(2).getView()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(2, viewer.imagePager.getCurrentItem());
        assertEquals(View.VISIBLE, viewer.topLayout.getVisibility());

        // The video page's play button opens the player on the file's content uri.
        ((ViewGroup) viewer.pagerAdapter.getCachedFragment(2).getView()).getChildAt(1).performClick();
        Intent player = shadowOf(viewer).getNextStartedActivity();
        assertEquals(videoplayer_activity.class.getName(), player.getComponent().getClassName());
        assertEquals("content", player.getData().getScheme());

        viewer.imagePager.setCurrentItem(0, false);
        MediaItem shown = album.mediaList.get(0);
        // Favouriting sets the AppPreferences flag and adds the item to the StorageUtils list; a
        // second tap clears both.
        viewer.findViewById(R.id.bottom_favorite).performClick();
        assertTrue(new AppPreferences(app).isFavorite(shown.getPath()));
        assertEquals(shown.getPath(), StorageUtils.getInstance(app).getFavorites().get(0).getPath());
        viewer.findViewById(R.id.bottom_favorite).performClick();
        assertFalse(new AppPreferences(app).isFavorite(shown.getPath()));
        assertEquals(0, StorageUtils.getInstance(app).getFavorites().size());

        viewer.findViewById(R.id.bottom_share).performClick();
        Intent share = chosen(viewer);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // These two arrays pair up by index. Edit and edit with both expect ACTION_EDIT, and every
        // one must carry a content uri as its data.
        int[] menu = {R.id.action_use_as, R.id.action_open_with, R.id.action_edit, R.id.action_edit_with};
        String[] action = {Intent.ACTION_ATTACH_DATA, Intent.ACTION_VIEW, Intent.ACTION_EDIT, Intent.ACTION_EDIT};
        for (int i = 0; i < menu.length; i++) {
            viewer.onOptionsItemSelected(new RoboMenuItem(menu[i]));
            Intent handed = chosen(viewer);
            assertEquals(action[i], handed.getAction());
            assertEquals("content", handed.getData().getScheme());
        }
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_print));
        // Print shows no toast at any point in this test.
        assertNull(ShadowToast.getTextOfLatestToast());

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_details));
        TextView details = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The details dialog's message names the file shown on page 0.
        assertTrue(details.getText().toString().contains(shown.getFile().getName()));
    }

    /**
     * A pre-order depth-first search returns the view itself if it is of the type, otherwise the
     * first match in child order, or null if there is none.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Draws the cells on the pattern dialog showing now. */
    public static void drawPattern(int... cells) {
        // Finds the pattern view inside the latest dialog and draws the given cells on it.
        PatternLockTest.draw(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), MaterialLockView.class), cells);
    }

    @Test
    public void viewerHidesDeletesBehindTheLockRenamesAndUnhidesFromTheVault() throws Exception {
        Start.placePhotos("DCIM", 4);
        MediaopenActivity album = openAlbum("DCIM");
        // A second screen on the same folder is opened only to check that other album screens hear
        // of hides and deletes.
        MediaopenActivity other = openAlbum("DCIM");
        ImageopenActivity viewer = openViewerAt(album, 0);
        File vault = new File(root, ".MyGallery");

        // Two hides: both files go to the vault, leave the index, and the other album screen hears of each.
        ArrayList<File> hidden = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The vault copy keeps the file's name. mediaList is static and shrinks after each
            // hide, so item 0 is always the page now shown.
            hidden.add(new File(vault, ImageopenActivity.mediaList.get(0).getFile().getName()));
            viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_hide));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(hidden.get(i).exists());
        }
        // Four photos minus two hidden leave two rows; both album screens shrink to two as well.
        assertEquals(2, rows("DCIM"));
        assertEquals(2, other.mediaList.size());
        assertEquals(2, album.mediaList.size());

        // With the app lock on, delete asks for the pattern first; a wrong one deletes nothing.
        AppPreferences prefs = new AppPreferences(app);
        prefs.setPasswordEnabled(true);
        // The lock pattern is stored as "1236". Drawing cells 1, 5, 9 does not match and shows the
        // wrong-password toast without deleting anything.
        prefs.setSecurityQuestion(app, FlagState.PASSWORD, "1236");
        viewer.findViewById(R.id.bottom_delete).performClick();
        drawPattern(1, 5, 9);
        assertEquals(app.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.bottom_delete).performClick();
        File shown = ImageopenActivity.mediaList.get(0).getFile();
        // Cells 1, 2, 3, 6 match the stored "1236", so the delete's confirmation dialog appears
        // next.
        drawPattern(1, 2, 3, 6);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete finishes off the main thread; the other screen dropping to one item shows it
        // was told.
        waitFor(() -> other.mediaList.size() == 1);
        assertFalse(shown.exists());
        assertEquals(1, other.mediaList.size());
        assertEquals(1, rows("DCIM"));

        // Rename: the file and the index follow the new name.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_rename));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("Sunset");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File sunset = new File(root, "DCIM/Sunset.jpg");
        assertTrue(sunset.exists());
        assertEquals(sunset.getPath(), ImageopenActivity.mediaList.get(0).getPath());
        // The rename removes the last index row under DCIM; the new path reaches only the scanner.
        assertEquals(0, rows("DCIM"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(sunset.getPath()));

        // Opened from the vault, the viewer offers unhide: the file goes back to MyGallery and is indexed.
        ArrayList<MediaItem> unhidden = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unhidden.add((MediaItem) intent.getSerializableExtra("currentMedia"));
            }
        }, new IntentFilter("Image_Unhide"));
        MediaItem item = new MediaItem();
        item.setPath(hidden.get(0).getPath());
        ArrayList<MediaItem> list = new ArrayList<>();
        list.add(item);
        // startViewer sets the static list, the position and the hidden flag. The activity is then
        // built with "ishide" set to true, as it is when opened from the vault.
        ImageopenActivity.startViewer(list, 0, true);
        ImageopenActivity vaultViewer = Robolectric.buildActivity(ImageopenActivity.class, new Intent(app, ImageopenActivity.class).putExtra("ishide", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        vaultViewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_unhide));
        shadowOf(Looper.getMainLooper()).idle();
        File back = new File(root, "MyGallery/" + hidden.get(0).getName());
        // Unhide moves the file to MyGallery, not back to DCIM, removes it from the vault and
        // reports the new path on "Image_Unhide".
        assertTrue(back.exists());
        assertFalse(hidden.get(0).exists());
        assertEquals(back.getPath(), unhidden.get(0).getPath());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(back.getPath()));
    }
}
