/*
 * Tests of the favourites screen: selection-based unfavouriting and deleting, the result handler
 * for the storage grant, details, and opening the viewer. openWithTwoSelected records three files
 * as favourites in both StorageUtils and AppPreferences and sets their modification times so the
 * grid shows c, b, a. It then opens the screen, lays the grid out, counts "unfavorite" broadcasts
 * and selects b and a. Each test builds on that state, except the grant test, which creates its
 * own files.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import static norvilin.galleryalbum.gallery2019.Activity.VaultActivityTest.file;
import static norvilin.galleryalbum.gallery2019.Activity.VaultActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import norvilin.galleryalbum.gallery2019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;
import unnamed.MediaItem;
import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {
    /**
     * JUnit creates a new test object for each method, so this counter starts at zero in every
     * test.
     */
    final AtomicInteger unfavourites = new AtomicInteger();
    File a, b, c;

    @Before
    public void freshProcess() throws Exception {
        VaultActivityTest.resetStatics();
    }

    /** Three favourites, the first two selected by long press and tap. */
    FavActivity openWithTwoSelected() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        a = file("Pictures", "a.jpg");
        b = file("Pictures", "b.jpg");
        c = file("Pictures", "c.jpg");
        for (File f : new File[] {a, b, c}) {
            MediaItem item = new MediaItem();
            item.setPath(f.getPath());
            StorageUtils.getInstance(app).addFavorite(item);
            new AppPreferences(app).setFavorite(f.getPath(), true);
            // Modification times come from each name's first character times 1,000,000 ms: 'a'
            // gives 97,000,000, 'b' gives 98,000,000 and 'c' gives 99,000,000, so c is newest.
            f.setLastModified(f.getName().charAt(0) * 1000000L);
        }
        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        waitFor(() -> fav.gridAdapter.getItemCount() == 3);
        // An exact 480x800 layout binds holders for all three cells.
        fav.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fav.recyclerView.layout(0, 0, 480, 800);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unfavourites.incrementAndGet();
            }
        }, new IntentFilter("unfavorite"));
        // newest first: c, b, a
        fav.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Position 1 is b, and its long press starts selection; the tap on position 2 adds a, so c
        // stays unselected.
        fav.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> fav.gridAdapter.getSelectedCount() == 2);
        return fav;
    }

    @Test
    public void unfavouriteRemovesOnlySelected() throws Exception {
        FavActivity fav = openWithTwoSelected();
        shadowOf(fav).clickMenuItem(R.id.action_unfav);
        waitFor(() -> fav.gridAdapter.getItemCount() == 1);
        // Exactly one broadcast per selected file. Only c is left in the stored favourites, a's
        // flag is cleared and both files stay on disk.
        assertEquals(2, unfavourites.get());
        assertEquals(c.getPath(), StorageUtils.getInstance(fav).getFavorites().get(0).getPath());
        assertFalse(new AppPreferences(fav).isFavorite(a.getPath()));
        assertTrue(a.exists() && b.exists());
    }

    @Test
    public void deleteRemovesFilesAndUnfavouritesEachOnce() throws Exception {
        FavActivity fav = openWithTwoSelected();
        shadowOf(fav).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Delete removes a and b from disk and from the grid. It still unfavourites each one
        // exactly once, giving a count of 2, not more.
        waitFor(() -> !a.exists() && !b.exists() && fav.gridAdapter.getItemCount() == 1);
        assertEquals(2, unfavourites.get());
        assertTrue(c.exists());
    }

    /** On the SD-card grant, files of the same age in a folder of a storage root all go to the vault. */
    @Test
    public void grantResultHidesEveryFileOfAFolder() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File x = new File(dir, "x.jpg"), y = new File(dir, "y.jpg");
        // Both files get the same modification time, 5,000,000 ms.
        assertTrue(x.createNewFile() && y.createNewFile() && x.setLastModified(5000000L) && y.setLastModified(5000000L));
        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        // Request code 1000 with RESULT_OK and an empty intent must move both files into
        // .MyGallery under external storage.
        fav.onActivityResult(1000, Activity.RESULT_OK, new Intent());
        File vault = new File(Environment.getExternalStorageDirectory(), ".MyGallery");
        waitFor(() -> new File(vault, "x.jpg").exists() && new File(vault, "y.jpg").exists());
        assertFalse(x.exists() || y.exists());
    }

    @Test
    public void oneSelectedShowsItsDetails() throws Exception {
        FavActivity fav = openWithTwoSelected();
        // Tapping position 2 again deselects a, leaving only b, so the details name b.jpg.
        fav.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> fav.gridAdapter.getSelectedCount() == 1);
        assertTrue(VaultActivityTest.detailsFromPreparedMenu(fav).contains("b.jpg"));
    }

    @Test
    public void tapOpensViewerNotAsHidden() throws Exception {
        FavActivity fav = openWithTwoSelected();
        // With the selection cleared, a tap opens the viewer instead of toggling the cell.
        fav.gridAdapter.clearSelection();
        fav.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageopenActivity.class.getName(), open.getComponent().getClassName());
        // The default passed here is true, so the check passes only if the intent explicitly
        // carries false.
        assertFalse(open.getBooleanExtra("ishide", true));
    }
}
