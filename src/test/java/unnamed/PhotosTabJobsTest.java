/*
 * Drives ImageDisplay's Photos tab (MediaHideState) and Album tab (AlbumFragment) through menus,
 * taps, long presses, dialogs and pulls to refresh. setUp grants all-files access, clears
 * FileProvider's root cache and the LocalBroadcastManager singleton, and registers
 * CollectionDeletes. It then indexes three photos in two folders plus one video, using
 * AlbumPhotosScanTest's helpers. Helpers open the screen, find items by name, lay out the grid to
 * reach cells, answer the folder picker through its static listener, and wait for started
 * activities. Each step is checked against files on disk, index rows, adapter contents and stored
 * preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AlbumPhotosScanTest.DAY1;
import static unnamed.AlbumPhotosScanTest.DAY3;
import static unnamed.AlbumPhotosScanTest.index;
import static unnamed.AlbumPhotosScanTest.photo;
import static unnamed.AlbumPhotosScanTest.waitFor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import norvilin.galleryalbum.gallery2019.Activity.AlbumViewerJobsTest;
import norvilin.galleryalbum.gallery2019.Activity.FavActivity;
import norvilin.galleryalbum.gallery2019.Activity.ImageDisplay;
import norvilin.galleryalbum.gallery2019.Activity.ImageopenActivity;
import norvilin.galleryalbum.gallery2019.Activity.MediaopenActivity;
import norvilin.galleryalbum.gallery2019.Activity.PatternLoakActivity;
import norvilin.galleryalbum.gallery2019.Activity.SettingActivity;
import norvilin.galleryalbum.gallery2019.Activity.moveActivity;
import norvilin.galleryalbum.gallery2019.Place.LocationDataActivity;
import norvilin.galleryalbum.gallery2019.R;
import norvilin.galleryalbum.gallery2019.Security.SecurityQuestion;
import norvilin.galleryalbum.gallery2019.similardemo.SimilartPhotoViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Photos and Album tabs' selection actions, menus and refresh on ImageDisplay, on placed photos and a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTabJobsTest {
    /**
     * Parent of every folder the tests create or expect.
     */
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Set by openPhotos; kept so a test can pause and resume the screen around an activity result.
     */
    private ActivityController<ImageDisplay> controller;
    private ImageDisplay host;

    @Before
    public void setUp() throws Exception {
        // All-files access is granted before the screen is built.
        norvilin.galleryalbum.gallery2019.Start.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        // Clears FileProvider's static root cache, as in MediaFileManagerTest, so roots resolve
        // against this test's storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Screens of earlier tests stay registered in the static LocalBroadcastManager and would take the Photos tab's broadcasts.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // With the singleton nulled, the next getInstance call builds a fresh manager that has no
        // receivers from earlier screens.
        broadcasts.set(null, null);
        // Gives collection deletes and media-type and bucket columns the same behaviour as in
        // MediaFileManagerTest.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
                new MediaFileManagerTest.CollectionDeletes(ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI)));
        // Camera gets a.jpg on DAY1 and b.jpg on DAY3, Trip gets t.jpg on DAY3, and Movies gets a
        // video on DAY3. That is four media items in three folders across two days.
        photo("Camera", "a.jpg", DAY1, 64, 0);
        photo("Camera", "b.jpg", DAY3, 64, 1);
        photo("Trip", "t.jpg", DAY3, 64, 0);
        // index returns the indexed path; opening and closing a stream there creates the empty
        // file.
        new FileOutputStream(index(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", "Movies", "clip.mp4", DAY3)).close();
    }

    private MediaHideState openPhotos() throws Exception {
        controller = Robolectric.buildActivity(ImageDisplay.class).setup();
        host = controller.get();
        MediaHideState photos = host.photosFragment;
        // Six items are the four media items plus two header rows, one for each of the two days.
        waitFor(() -> photos.adapter.getItemCount() == 6);
        assertEquals(6, photos.adapter.getItemCount());
        return photos;
    }

    private static int row(MediaHideState photos, String name) {
        ArrayList<MediaItem> items = photos.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            // Header rows are skipped, and the match is on a file-name prefix. An empty prefix
            // matches any media item, so row(photos, "") is -1 only when no media is left.
            if (!items.get(i).header && new File(items.get(i).getPath()).getName().startsWith(name)) return i;
        }
        return -1;
    }

    private static View cell(RecyclerView grid, int position) {
        // Measuring and laying out a 480x4000 grid binds the visible positions. Without this,
        // findViewHolderForAdapterPosition finds no holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Selects the named photo by a long press on its cell; returns its path. */
    private static String longPress(MediaHideState photos, String name) {
        int position = row(photos, name);
        String path = photos.adapter.items.get(position).getPath();
        cell(photos.recyclerView, position).performLongClick();
        // A long press on an unselected cell must start selection with exactly that item.
        assertEquals(1, photos.getSelectedCount());
        return path;
    }

    private static void idle() throws InterruptedException {
        int[] rounds = {0};
        // The condition becomes true only on its sixth evaluation, so this returns after waitFor
        // has checked six times; it is used to let queued work run.
        waitFor(() -> ++rounds[0] > 5);
    }

    private void pick(MediaHideState photos, int menuId, String folder) throws Exception {
        photos.onOptionsItemSelected(new RoboMenuItem(menuId));
        // The copy and move items must open moveActivity. The test then answers through its static
        // folderSelectListener, as a folder choice would.
        assertEquals(moveActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        File dir = new File(root, folder);
        // The chosen folder is created first so the copy or move has an existing destination.
        dir.mkdirs();
        moveActivity.folderSelectListener.onFolderSelected(dir.getPath());
    }

    private int rows(String path) {
        // Same exact-path row count as MediaFileManagerTest.rows, through the screen's resolver.
        try (Cursor c = host.getContentResolver().query(MediaFileManager.FILES_URI, null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }

    private static boolean listed(MediaHideState photos, String path) {
        // Exact path match across all adapter items, headers included.
        for (MediaItem item : photos.adapter.items) if (path.equals(item.getPath())) return true;
        return false;
    }

    /** The screen each menu item opens, after the interstitial's no-fill. */
    private Intent opened(androidx.fragment.app.Fragment tab, int menuId) throws Exception {
        tab.onOptionsItemSelected(new RoboMenuItem(menuId));
        return next();
    }

    private Intent next() throws Exception {
        Intent[] next = new Intent[1];
        // Polls until the screen records a started activity; the one-element array lets the lambda
        // hand back the intent.
        waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void photosTabCopiesMovesHidesAndDeletesTheSelection() throws Exception {
        MediaHideState photos = openPhotos();

        String a = longPress(photos, "a");
        pick(photos, R.id.action_copy, "Copies");
        // The copy adds one item to the tab, taking it from six to seven.
        waitFor(() -> photos.adapter.getItemCount() == 7);
        File copy = new File(root, "Copies/" + new File(a).getName());
        // A copy keeps the file name and leaves the source in place.
        assertTrue(copy.exists() && new File(a).exists());
        assertTrue(listed(photos, copy.getPath()));

        String b = longPress(photos, "b");
        pick(photos, R.id.action_move, "Moved");
        File moved = new File(root, "Moved/" + new File(b).getName());
        // Waits until both the new path is listed and the old one has left the list, since the
        // move updates the list asynchronously.
        waitFor(() -> listed(photos, moved.getPath()) && !listed(photos, b));
        assertTrue(moved.exists());
        assertFalse(new File(b).exists());
        assertEquals(0, rows(b));
        assertFalse(listed(photos, b));
        assertEquals(0, row(photos, "b"));

        String t = longPress(photos, "t");
        // The vault already holds a file of that name, which the hide keeps.
        File earlier = new File(root, ".MyGallery/" + new File(t).getName());
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), new byte[]{1});
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.action_hide));
        // Because .MyGallery already holds t's name, the hidden file takes the unique form of that
        // name.
        File hidden = new File(root, ".MyGallery/" + FileNameUtils.makeUniqueName(new File(t).getName()));
        waitFor(() -> !listed(photos, t));
        // The earlier one-byte file is still one byte long, so the hide did not overwrite it.
        assertEquals(1, earlier.length());
        assertTrue(hidden.exists());
        assertEquals(0, rows(t));
        assertFalse(listed(photos, t));

        // A file gone before its delete is told as not deleted.
        String clip = longPress(photos, "clip");
        // The clip is removed behind the app's back before the confirmed delete.
        new File(clip).delete();
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> photos.adapter.getSelectedItems().isEmpty());
        assertEquals("Some files could not be deleted", ShadowToast.getTextOfLatestToast());
        // The clip file is recreated empty so the later delete-all finds it on disk.
        new FileOutputStream(clip).close();

        photos.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        ArrayList<MediaItem> selected = photos.adapter.getSelectedItems();
        // Four remain selectable: a, its copy in Copies, the moved b, and the clip; t is hidden.
        assertEquals(4, selected.size());
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the selection to clear and the last media row to leave the list.
        waitFor(() -> photos.adapter.getSelectedItems().isEmpty() && row(photos, "") == -1);
        for (MediaItem item : selected) {
            assertFalse(new File(item.getPath()).exists());
            assertEquals(0, rows(item.getPath()));
        }
        assertEquals(-1, row(photos, ""));
        // Deleting every photo also empties the Album tab.
        waitFor(() -> host.albumFragment.adapter.getItemCount() == 0);
        assertEquals(0, host.albumFragment.adapter.getItemCount());

        // A pull to refresh on the emptied tab ends its spinner.
        photos.swipeRefreshLayout.setRefreshing(true);
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called directly, as a pull would.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(photos.swipeRefreshLayout)).onRefresh();
        waitFor(() -> !photos.swipeRefreshLayout.isRefreshing());
        assertFalse(photos.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void photosTabOpensTheTappedItemAndRenamesSharesAndDetailsTheSelection() throws Exception {
        MediaHideState photos = openPhotos();
        int position = row(photos, "a");
        String a = photos.adapter.items.get(position).getPath();
        // A plain tap outside selection mode opens the viewer rather than selecting.
        cell(photos.recyclerView, position).performClick();
        Intent viewer = next();
        assertEquals(ImageopenActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer's "position" extra indexes the static list ImageopenActivity holds, and that
        // entry must be the tapped photo.
        MediaItem shown = (MediaItem) ImageopenActivity.getMediaList().get(viewer.getIntExtra("position", -1));
        assertEquals(a, shown.getPath());

        // The viewer's Copy to: in the picker's file view a new folder is made, the copy lands there and the Album tab lists it.
        String t = photos.adapter.items.get(row(photos, "t")).getPath();
        cell(photos.recyclerView, row(photos, "t")).performClick();
        // The viewer is built from the intent the tap started, so it holds t.
        ImageopenActivity opened = Robolectric.buildActivity(ImageopenActivity.class, next()).setup().get();
        opened.onOptionsItemSelected(new RoboMenuItem(R.id.action_copy));
        // The picker is built from the intent the viewer's Copy item started.
        moveActivity picker = Robolectric.buildActivity(moveActivity.class, shadowOf(opened).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.rl_bottom_sheet_title).performClick();
        // Gives the file view time to load before its new-folder icon is checked.
        idle();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.create_new_folder_icon).getVisibility());
        picker.findViewById(R.id.create_new_folder_icon).performClick();
        AlertDialog newFolder = (AlertDialog) ShadowDialog.getLatestDialog();
        // AlbumViewerJobsTest.find locates the dialog's text field in its view tree.
        AlbumViewerJobsTest.find(newFolder.getWindow().getDecorView(), EditText.class).setText("Copies");
        newFolder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Done copies t into the folder just made, keeping its name.
        picker.doneBtn.performClick();
        assertTrue(new File(root, "Copies/" + new File(t).getName()).exists());
        index(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", "Copies", new File(t).getName(), DAY3); // the host's media scan
        // The Album tab picks up the Copies album with one item.
        waitFor(() -> count(host.albumFragment, "Copies") == 1);
        assertEquals(1, count(host.albumFragment, "Copies"));

        longPress(photos, "a");
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.rename));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        AlbumViewerJobsTest.find(rename.getWindow().getDecorView(), EditText.class).setText("holiday");
        // The dialog's name is given without an extension; the ".jpg" is kept, giving holiday.jpg.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File renamed = new File(new File(a).getParent(), "holiday.jpg");
        assertTrue(renamed.exists());
        assertFalse(new File(a).exists());
        // The rename also removes the old path's index row, and the tab lists the new path.
        assertEquals(0, rows(a));
        assertTrue(listed(photos, renamed.getPath()));

        longPress(photos, "holiday");
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.sharePhotos));
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; the share
        // carries the one selected item.
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.action_details));
        Dialog details = ShadowDialog.getLatestDialog();
        // The details dialog names the selected file.
        assertTrue(((TextView) details.findViewById(android.R.id.message)).getText().toString().contains("holiday.jpg"));
        // Showing the details ends selection mode.
        assertFalse(photos.isSelectionMode());

        // After Select all, tapping every photo off ends selection mode.
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        for (int i = 0; i < photos.adapter.getItemCount(); i++) {
            // View type 2 marks a photo cell and type 1 a header, so only photos are tapped off.
            if (photos.adapter.getItemViewType(i) == 2) cell(photos.recyclerView, i).performClick();
        }
        assertFalse(photos.isSelectionMode());

        photos.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        // Select all selects every photo the tab counts, and a second Select all ends selection
        // mode.
        assertEquals(photos.getItemCount(), photos.getSelectedCount());
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        assertFalse(photos.isSelectionMode());
    }

    @Test
    public void photosTabMenusKeepTheirSettingsRefreshAndOpenTheirScreens() throws Exception {
        MediaHideState photos = openPhotos();
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.grid4));
        // The column count is both stored in preferences and applied to the grid's layout manager.
        assertEquals(4, new AppPreferences(host).getGridSize());
        assertEquals(4, ((GridLayoutManager) photos.recyclerView.getLayoutManager()).getSpanCount());

        photos.onOptionsItemSelected(new RoboMenuItem(R.id.image_media_filter));
        // With only images, five items remain: three photos plus two day headers; the clip is
        // gone.
        waitFor(() -> photos.adapter.getItemCount() == 5);
        assertEquals("image", new AppPreferences(host).getType());
        assertEquals(-1, row(photos, "clip"));

        RoboMenuItem ascending = new RoboMenuItem(R.id.ascending_sort_order);
        ascending.setCheckable(true);
        photos.onOptionsItemSelected(ascending);
        // Ascending order is stored statically, so the DAY1 photo a comes right after the first
        // header.
        assertEquals(SortOrder.ASCENDING, AppPreferences.getPhotoSortingOrder());
        waitFor(() -> photos.adapter.getItemCount() == 5);
        assertEquals(1, row(photos, "a"));
        // Position 2 is the DAY3 header (view type 1), after the DAY1 header and a.
        assertEquals(1, photos.adapter.getItemViewType(2));
        // later.jpg is indexed a minute after the other DAY3 items; the tab sees it only after a
        // refresh.
        photo("Trip", "later.jpg", DAY3 + 60, 64, 1);
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        // Pulled twice, the second load takes over from the first instead of adding to it.
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(photos.swipeRefreshLayout)).onRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(photos.swipeRefreshLayout)).onRefresh();
        waitFor(() -> photos.adapter.getItemCount() == 6);
        idle();
        assertEquals(6, photos.adapter.getItemCount());
        assertEquals(1, row(photos, "a"));
        // In ascending order later.jpg, the newest, is last, at position 5 of six.
        assertEquals(5, row(photos, "later"));

        Class<?>[] screens = {FavActivity.class, SecurityQuestion.class, LocationDataActivity.class, SimilartPhotoViewerActivity.class, SettingActivity.class};
        int[] items = {R.id.fav, R.id.hidden_album, R.id.place, R.id.remove_dublicate, R.id.settings};
        for (int i = 0; i < items.length; i++) {
            // Each menu item opens its own screen, in the order the two arrays pair them.
            assertEquals(screens[i].getName(), opened(photos, items[i]).getComponent().getClassName());
        }
        new AppPreferences(host).setQuestionSet(host, FlagState.QUESTION_SET, true);
        // Once a security question is stored, the hidden-album item opens the pattern lock screen
        // instead.
        assertEquals(PatternLoakActivity.class.getName(), opened(photos, R.id.hidden_album).getComponent().getClassName());
    }

    @Test
    public void albumTabMenusColumnsRefreshAndDeleteEmptyThePhotosTab() throws Exception {
        MediaHideState photos = openPhotos();
        AlbumFragment albums = host.albumFragment;
        // Three albums: Camera, Trip and Movies.
        assertEquals(3, albums.adapter.getItemCount());
        albums.onOptionsItemSelected(new RoboMenuItem(R.id.grid2));
        assertEquals(2, new AppPreferences(host).getAlbumGrid());
        // The Album tab stores its own column count, separate from the Photos tab's.
        assertEquals(2, ((GridLayoutManager) albums.recyclerView.getLayoutManager()).getSpanCount());

        photo("Camera", "c.jpg", DAY3 + 60, 64, 1);
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(albums.swipeRefresh)).onRefresh();
        // The refresh picks up c.jpg, taking Camera from two items to three.
        waitFor(() -> count(albums, "Camera") == 3);
        assertEquals(3, count(albums, "Camera"));

        // The .Statuses folder is made so the status item has a folder to open.
        new File(root, "WhatsApp/Media/.Statuses").mkdirs();
        Intent status = opened(albums, R.id.whatsappstatus);
        assertEquals(MediaopenActivity.class.getName(), status.getComponent().getClassName());
        // The status screen is opened with a fixed folder name extra.
        assertEquals("Whatsapp Status", status.getStringExtra("folderName"));
        Class<?>[] screens = {FavActivity.class, SecurityQuestion.class, LocationDataActivity.class, SimilartPhotoViewerActivity.class, SettingActivity.class};
        int[] items = {R.id.fav, R.id.hidden_album, R.id.place, R.id.remove_dublicate, R.id.settings};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), opened(albums, items[i]).getComponent().getClassName());
        }

        // The camera item: a camera app writes the photo where the app asked and answers RESULT_OK, delivered as the host
        // does (home screen paused, the result, then resumed); the Album tab lists its album and the Photos tab the photo.
        shadowOf(host).grantPermissions(android.Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        // A resolve entry lets the capture intent resolve, so the camera item starts it for a
        // result.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        albums.onOptionsItemSelected(new RoboMenuItem(R.id.ic_camera));
        // The capture is started with request code 1, which the result below answers.
        assertEquals(1, shadowOf(host).getNextStartedActivityForResult().requestCode);
        // t's bytes are written at the path the app chose for the capture, as a camera app would.
        Files.copy(new File(photos.adapter.items.get(row(photos, "t")).getPath()).toPath(), new File(AlbumFragment.capturedPhotoPath).toPath());
        // Item count before the capture, so exactly one new item can be checked.
        int rows = photos.adapter.getItemCount();
        controller.pause();
        host.onActivityResult(1, android.app.Activity.RESULT_OK, null);
        controller.resume();
        waitFor(() -> count(albums, "Pictures") == 1);
        // The captured photo's folder appears as a Pictures album with one item.
        assertEquals(1, count(albums, "Pictures"));
        // At the top, once: the receiver is registered once however often the screen resumes.
        assertTrue(photos.adapter.items.get(0).header);
        // The captured photo, the newest item, sits right under the top header.
        assertEquals(1, row(photos, new File(AlbumFragment.capturedPhotoPath).getName()));
        assertEquals(rows + 1, photos.adapter.getItemCount());
        // The shared mediaChanged flag is cleared once the change has been handled.
        assertFalse(FlagState.mediaChanged);

        // a's path is read before the Camera album is deleted, so its row can be checked
        // afterwards.
        String a = photos.adapter.items.get(row(photos, "a")).getPath();
        // Long pressing the Camera album cell selects that album.
        cell(albums.recyclerView, albumRow(albums, "Camera")).performLongClick();
        assertEquals(1, albums.adapter.getSelected().size());
        albums.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete the tabs hold Trip, Movies and Pictures, and t is still listed.
        waitFor(() -> albums.adapter.getItemCount() == 3 && row(photos, "t") != -1);
        // The Camera folder is left in place but empty.
        assertEquals(0, new File(root, "Camera").list().length);
        assertEquals(0, rows(a));
        assertEquals(-1, albumRow(albums, "Camera"));
        assertEquals(-1, row(photos, "a"));
        assertEquals(-1, row(photos, "b"));
        assertTrue(row(photos, "t") != -1);
    }

    private static int albumRow(AlbumFragment albums, String name) {
        // A single holder of view type 0 is bound to each position in turn, and its name text is
        // compared. The result is -1 if no album matches.
        MediaAdapter.Holder cell = albums.adapter.onCreateViewHolder(albums.recyclerView, 0);
        for (int i = 0; i < albums.adapter.getItemCount(); i++) {
            albums.adapter.onBindViewHolder(cell, i);
            if (name.contentEquals(cell.name.getText())) return i;
        }
        return -1;
    }

    private static int count(AlbumFragment albums, String name) {
        MediaAdapter.Holder cell = albums.adapter.onCreateViewHolder(albums.recyclerView, 0);
        int row = albumRow(albums, name);
        // A missing album counts as -1 rather than 0.
        if (row < 0) return -1;
        albums.adapter.onBindViewHolder(cell, row);
        // The count is parsed from the text shown in the bound cell.
        return Integer.parseInt(cell.count.getText().toString());
    }
}



