/*
 * Tests the hidden vault folder .MyGallery, covering unhide, details, delete, and opening it from
 * the hidden-album list. The static helpers are shared with other test classes: resetStatics
 * clears process-wide caches, waitFor polls while idling the main looper, and file writes a small
 * file under external storage. openVault builds the vault screen and waits until its grid holds
 * the expected count.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import norvilin.galleryalbum.HiddenAlbum.HiddenAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import norvilin.galleryalbum.gallery2019.R;

import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class VaultActivityTest {
    /** A real process sets these up once; here each test has a new storage folder and app. */
    @Before
    public void freshProcess() throws Exception {
        // Each Robolectric test gets a new storage folder, while static caches would otherwise
        // keep paths from the previous one.
        resetStatics();
    }

    static void resetStatics() throws Exception {
        // FileProvider keeps its path roots in the static map sCache, so clearing it makes the
        // next lookup rebuild them for the current storage folder. Reflection throws if the field
        // is absent.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field store = StorageUtils.class.getDeclaredField("instance");
        store.setAccessible(true);
        // Setting the StorageUtils singleton to null means its next use creates it again.
        store.set(null, null);
    }

    /** Idles the main looper until the condition holds (background threads post back to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop stops as soon as the condition holds, and otherwise runs at most 300 rounds of
        // idle plus 50 ms sleep, about 15 seconds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle and then the assertion, so a timeout fails the test instead of returning
        // quietly.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static File file(String folder, String name) throws Exception {
        // The path is relative to external storage, so folder names such as ".MyGallery" land in
        // the test's storage root.
        File f = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        f.getParentFile().mkdirs();
        // The same four bytes are written each time, and an existing file is overwritten.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return f;
    }

    /**
     * With one item selected, the menu as the screen prepares it shows Details and no Edit item
     * (nothing here handles them); returns the text of the Details dialog.
     */
    static String detailsFromPreparedMenu(Activity screen) {
        // A PopupMenu is just a way to get an empty Menu tied to the screen. Create then prepare
        // follows the framework's order, so item visibility reflects the current selection.
        Menu menu = new PopupMenu(screen, screen.getWindow().getDecorView()).getMenu();
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_edit).isVisible() || menu.findItem(R.id.action_edit_with).isVisible());
        assertTrue(menu.findItem(R.id.action_details).isVisible());
        screen.onOptionsItemSelected(menu.findItem(R.id.action_details));
        // This relies on the Details dialog being the most recent one and on its text being in
        // android.R.id.message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    VaultActivity openVault(int expected) throws Exception {
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        // The vault loads in the background, so the test waits until the adapter count matches.
        waitFor(() -> vault.adapter.getItemCount() == expected);
        return vault;
    }

    @Test
    public void unhideMovesBackToGalleryWithOwnNames() throws Exception {
        File a = file(".MyGallery", "IMG_1.jpg"), b = file(".MyGallery", ".clip.mp4"); // hidden by a leading dot
        VaultActivity vault = openVault(2);
        vault.adapter.selectAll();
        // The shadow routes the click through the activity's onOptionsItemSelected.
        shadowOf(vault).clickMenuItem(R.id.action_unhide);
        // Unhidden files go to MyGallery, and a leading dot is dropped, so ".clip.mp4" comes back
        // as "clip.mp4" while "IMG_1.jpg" keeps its name.
        File a2 = new File(Environment.getExternalStorageDirectory(), "MyGallery/IMG_1.jpg");
        File b2 = new File(Environment.getExternalStorageDirectory(), "MyGallery/clip.mp4");
        // The unhide finishes in the background and then closes the vault.
        waitFor(() -> a2.exists() && b2.exists() && vault.isFinishing());
        assertFalse(a.exists() || b.exists());
        // Both new paths were handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(a2.getAbsolutePath(), b2.getAbsolutePath())));
    }

    @Test
    public void oneSelectedShowsItsDetails() throws Exception {
        file(".MyGallery", "a.jpg");
        VaultActivity vault = openVault(1);
        vault.adapter.selectAll();
        assertTrue(detailsFromPreparedMenu(vault).contains("a.jpg"));
    }

    @Test
    public void deleteRemovesSelectedFiles() throws Exception {
        File a = file(".MyGallery", "a.jpg"), b = file(".MyGallery", "b.jpg");
        VaultActivity vault = openVault(2);
        vault.adapter.selectAll();
        shadowOf(vault).clickMenuItem(R.id.delete);
        // Delete first shows a confirmation, and the wait runs until an AlertDialog appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !a.exists() && !b.exists() && vault.adapter.getItemCount() == 0);
        assertEquals("Successfully Deleted..", ShadowToast.getTextOfLatestToast());

        // A file gone before its delete is told as not deleted.
        File c = file(".MyGallery", "c.jpg");
        VaultActivity again = openVault(1);
        again.adapter.selectAll();
        // c.jpg is removed after the vault listed and selected it, so the selection names a file
        // that no longer exists.
        c.delete();
        // The earlier dialog is remembered, so the wait below detects the new confirmation and not
        // the one left from the first round.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        shadowOf(again).clickMenuItem(R.id.delete);
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Some files could not be deleted".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hiddenAlbumListsVaultAndOpensItAsHidden() throws Exception {
        file(".MyGallery", "a.jpg");
        HiddenAlbumActivity album = Robolectric.buildActivity(HiddenAlbumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The hidden-album list is the first child of the content frame.
        ListView list = (ListView) ((ViewGroup) album.findViewById(R.id.activity_transaction_content_frame)).getChildAt(0);
        // A tap on row 0, the vault folder, opens it in the album screen with the hidden flag and
        // the folder's path.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaopenActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("hiddenAlbumActivity", false));
        assertTrue(open.getStringExtra("folderPath").endsWith("/.MyGallery"));
    }
}
