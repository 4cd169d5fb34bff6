/*
 * Drives a move of fifty files from one album folder to another through the real album screen and
 * folder picker under Robolectric. setUp resets process-wide caches, registers an empty media
 * index under the MediaStore authority and reports the network as offline. The test then opens the
 * album on a folder of fifty empty PNG files, selects them all, picks Move, steers the picker into
 * Dest and waits for the files and the broadcasts. Two local broadcast receivers count the
 * announcements, with removals from "Image_delete" and additions from "Image_Unhide".
 */
package norvilin.galleryalbum.gallery2019.Activity;

import static norvilin.galleryalbum.gallery2019.Activity.VaultActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Moving an album's selection: folder picker, then MoveListener, MoveThread and MoveTask. */
@RunWith(RobolectricTestRunner.class)
public class MoveTaskTest {
    @Before
    public void setUp() throws Exception {
        // Clears FileProvider's cached roots and the StorageUtils singleton, so nothing built
        // against an earlier test's storage folder is reused.
        VaultActivityTest.resetStatics();
        // the host's media provider refuses the files table; an empty index answers instead
        Robolectric.buildContentProvider(ViewerJobsTest.EmptyMediaProvider.class).create(MediaStore.AUTHORITY);
        // With no active network info, connectivity reports the device as offline for the whole
        // test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void fiftySelectedAreMovedAndEachAnnounced() throws Exception {
        File trip = new File(Environment.getExternalStorageDirectory(), "Trip"), dest = new File(Environment.getExternalStorageDirectory(), "Dest");
        trip.mkdirs();
        dest.mkdirs();
        // createNewFile makes zero-byte files, and the album still lists all fifty by their .png
        // names, as the wait below shows.
        for (int i = 0; i < 50; i++) new File(trip, "p" + i + ".png").createNewFile();
        MediaopenActivity album = Robolectric.buildActivity(MediaopenActivity.class, new Intent()
                .putExtra("folderPath", trip.getPath()).putExtra("folderName", "Trip")).setup().get();
        // The album fills its list off the main thread, so the main looper is idled until all
        // fifty items are in.
        waitFor(() -> album.mediaList.size() == 50);
        AtomicInteger removed = new AtomicInteger(), added = new AtomicInteger();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(album);
        // This receiver is registered only for "Image_delete", so in practice it counts one
        // removal for each file that leaves Trip.
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                (intent.getAction().equals("Image_delete") ? removed : added).incrementAndGet();
            }
        }, new IntentFilter("Image_delete"));
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Counts one "Image_Unhide" announcement for each file that arrives in Dest.
                added.incrementAndGet();
            }
        }, new IntentFilter("Image_Unhide"));
        album.adapter.selectAll();
        album.onOptionsItemSelected(new RoboMenuItem(R.id.action_move));
        // the folder picker: switch to the file system, open Dest, done
        moveActivity picker = Robolectric.buildActivity(moveActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        MoveActivityTest.firstFrame(picker);
        picker.findViewById(R.id.rl_bottom_sheet_title).performClick();
        MoveActivityTest.firstFrame(picker); // the storage spinner shows and reports its selection
        MoveActivityTest.open(picker.findViewById(R.id.folders), "Dest");
        picker.doneBtn.performClick();
        // The test waits for both conditions together, fifty files in Dest and fifty additions
        // announced. waitFor fails after about 300 rounds of 50 ms each.
        waitFor(() -> dest.list().length == 50 && added.get() == 50);
        // A move leaves no copy behind, so the source folder ends up empty.
        assertEquals(0, trip.list().length);
        assertEquals(50, removed.get());
        assertEquals(0, album.adapter.getItemCount()); // every moved item left the album's grid
        // The toast is shown once, after the whole batch is done.
        assertEquals("Moved Successfully..", ShadowToast.getTextOfLatestToast());
    }
}
