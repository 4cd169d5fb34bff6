/*
 * Checks the similar-photo scan screen. Progress and end calls on its scan task must update the
 * count, hide the progress view and put the results fragment in place. The end of the scan also
 * starts a notification service whose intent reopens the screen at the results. Task callbacks are
 * called directly on the test thread, so no real scan runs. A second test checks that leaving
 * right after starting a scan shows no dialog later.
 */
package norvilin.galleryalbum.gallery2019.similardemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import norvilin.galleryalbum.gallery2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.SimilarPhotosFragment;

@RunWith(RobolectricTestRunner.class)
public class SimilarScanTest {
    @Test
    public void scanProgressAndEndReachTheScreenAndTheNotificationReopensIt() {
        SimilartPhotoViewerActivity activity = Robolectric.buildActivity(SimilartPhotoViewerActivity.class).setup().get();
        // Each progress call carries a status word and a count; only the latest count, "2", must
        // show.
        activity.scanTask.onProgressUpdate("scanning", "1");
        activity.scanTask.onProgressUpdate("scanning", "2");
        assertEquals("2", ((TextView) activity.findViewById(R.id.txt_noofphotos)).getText().toString());

        // An empty result list still ends the scan: the progress root goes GONE and the results
        // fragment fills the container.
        activity.scanTask.onPostExecute(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rootview).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SimilarPhotosFragment);
        // The notification service is started from the application context, so it is read from the
        // application shadow.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(SendNotification.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(SendNotification.class, started).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Building and starting the service posts notification id 1002, whose content intent
        // carries IsFromNotification set to true.
        Notification notification = shadowOf(nm).getNotification(1002);
        assertNotNull(notification);
        Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(reopen.getBooleanExtra("IsFromNotification", false));

        // Opened with that flag, the screen skips the scan view and shows the results fragment at
        // once.
        SimilartPhotoViewerActivity fromNotification = Robolectric.buildActivity(SimilartPhotoViewerActivity.class, reopen).setup().get();
        assertEquals(View.GONE, fromNotification.findViewById(R.id.rootview).getVisibility());
        assertTrue(fromNotification.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SimilarPhotosFragment);
    }

    @Test
    public void backSoonAfterStartingTheScanShowsNoDialogOnTheClosedScreen() {
        SimilartPhotoViewerActivity activity = Robolectric.buildActivity(SimilartPhotoViewerActivity.class).setup().get();
        activity.findViewById(R.id.btn_scan).performClick();
        activity.onBackPressed();
        // Runs 1.5 seconds of main-looper time so work delayed by the scan button gets its turn
        // after back; no dialog may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
