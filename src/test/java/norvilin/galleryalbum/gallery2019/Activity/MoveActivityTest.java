/*
 * Tests of the folder picker. Its behaviour is set through static fields (title,
 * folderSelectListener, browse_mode, disableClick) before the activity is built. firstFrame gives
 * the screen its first layout so the storage spinner reports its selection, and open clicks the
 * row whose label matches. In browse mode the test climbs to "/", toggles between views and back,
 * descends into Trip/Day1 and returns, then confirms Trip with the done button. In album mode a
 * single stored album row is picked with one tap. Each test checks the path the listener received
 * and that the picker finishes.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import norvilin.galleryalbum.gallery2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlbumStore;
import unnamed.MediaItem;

/** The folder picker, opened the way a launcher sets it up, browsed down and back up. */
@RunWith(RobolectricTestRunner.class)
public class MoveActivityTest {
    @Test
    public void browseIntoFolderAndPickIt() {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Trip/Day1").mkdirs();
        new File(root, "Camera").mkdirs();
        final String[] picked = new String[1];
        moveActivity.title = "Move to";
        moveActivity.folderSelectListener = path -> picked[0] = path;
        moveActivity.browse_mode = true;
        moveActivity.disableClick = false;
        moveActivity picker = Robolectric.buildActivity(moveActivity.class).setup().get();
        RecyclerView folders = picker.findViewById(R.id.folders);
        firstFrame(picker);
        // The rows are at least "..", Camera and Trip.
        assertTrue(picker.items.size() >= 3); // "..", Camera, Trip
        while (!"/".equals(picker.subtitle.getText().toString())) open(folders, ".."); // up to the file system root
        // Two clicks on the title switch to the album view and back to device storage, which
        // reopens at the storage root shown below.
        picker.findViewById(R.id.rl_bottom_sheet_title).performClick(); // to the albums and back to the device storage
        picker.findViewById(R.id.rl_bottom_sheet_title).performClick();
        open(folders, "Trip");
        assertEquals(new File(root, "Trip").getAbsolutePath(), picker.subtitle.getText().toString());
        open(folders, "Day1");
        open(folders, "..");
        assertEquals(new File(root, "Trip").getAbsolutePath(), picker.subtitle.getText().toString());
        // Done hands the folder shown in the subtitle to the listener and finishes the picker.
        picker.doneBtn.performClick();
        assertEquals(new File(root, "Trip").getAbsolutePath(), picked[0]);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void albumModeListsStoredAlbumsByFolderAndPicksOne() {
        File trip = new File(Environment.getExternalStorageDirectory(), "Trip");
        MediaItem album = new MediaItem(); // as the Albums tab stores it: newest file's name, bucket name, folder
        album.setName("IMG_1.jpg");
        album.setBucketName("Trip");
        album.setFolderPath(trip.getPath());
        // One album is stored under "albums". Its row is labelled by the bucket name "Trip", not
        // by the file name.
        AlbumStore.save("albums", new ArrayList<>(Collections.singletonList(album)));
        final String[] picked = new String[1];
        moveActivity.folderSelectListener = path -> picked[0] = path;
        // With browse_mode false the picker opens on the album list.
        moveActivity.browse_mode = false;
        moveActivity picker = Robolectric.buildActivity(moveActivity.class).setup().get();
        firstFrame(picker);
        picker.findViewById(R.id.rl_bottom_sheet_title).performClick(); // to the file view and back
        picker.findViewById(R.id.rl_bottom_sheet_title).performClick();
        open(picker.findViewById(R.id.folders), "Trip");
        // In album mode one tap on a row picks its folder path; no done button is needed.
        assertEquals(trip.getPath(), picked[0]);
        assertTrue(picker.isFinishing());
    }

    /** Lays the screen out as a device does before a touch; a newly shown storage spinner then reports its selection. */
    static void firstFrame(moveActivity picker) {
        // Gives the whole window an exact 480x800 layout, then idles so the posted selection
        // callback runs.
        View decor = picker.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out 2000 px tall so more rows become child views, then clicks the first child
     * whose label matches. Only laid-out children are searched, so a row past that height is not
     * found and ends in an AssertionError.
     */
    static void open(RecyclerView folders, String label) {
        folders.measure(0, 0);
        folders.layout(0, 0, 480, 2000);
        for (int i = 0; i < folders.getChildCount(); i++) {
            TextView name = folders.getChildAt(i).findViewById(R.id.name_folder);
            if (label.equals(name.getText().toString())) {
                folders.getChildAt(i).findViewById(R.id.ll_album_bottom_sheet_item).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
