/*
 * Drives the full-screen video player activity and the popup playback service under Robolectric.
 * The tests check that a playlist handed in through the static setPlaylist call reaches the
 * player, and that on-screen controls change both player state and stored settings. They also
 * check that the current item and position carry over from full screen to the popup and back. Each
 * test sets the static playlist before building the activity. The popup tests take the started
 * service intent from the shadow and build the service from it, so the service gets exactly what
 * the activity sent.
 */
package norvilin.galleryalbum.gallery2019.newplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import norvilin.galleryalbum.gallery2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import unnamed.PlayerSettings;
import unnamed.PopupVideoService;
import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Only path and title are set, and the path names a file that does not exist, so this suits
     * tests that check playlist order and labels rather than loading media.
     */
    private static VideoItem item(String name) {
        VideoItem v = new VideoItem();
        v.path = "/sdcard/Movies/" + name + ".mp4";
        v.title = name;
        return v;
    }

    @Test
    public void playsThePlaylistAndItsControlsDriveThePlayerAndSettings() {
        // The playlist must be set before setup() builds the activity from it; start index 1 picks
        // the second entry, which shows below as item index 1 and the title "second".
        videoplayer_activity.setPlaylist(Arrays.asList(item("first"), item("second")), 1);
        ActivityController<videoplayer_activity> controller = Robolectric.buildActivity(videoplayer_activity.class).setup();
        videoplayer_activity activity = controller.get();
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        assertEquals(2, player.getMediaItemCount());
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals("second", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The playlist panel starts hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.playlist).getVisibility());

        // Seeking to item 0 changes the current media item, but the title label only changes after
        // the main looper runs the player's queued listener events, hence the idle before the
        // check.
        player.seekTo(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // One click moves the repeat mode from the player's starting mode to REPEAT_MODE_ONE.
        activity.findViewById(R.id.repeat).performClick();
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());

        // Opens the speed dialog, whose "sup" button raises speed one step from 1.0 to 1.1. The
        // new value must appear in three places: the button label as "1.1X", the player's playback
        // parameters, and the stored PlayerSettings.
        activity.findViewById(R.id.pspeed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sup).performClick();
        assertEquals("1.1X", ((TextView) activity.findViewById(R.id.pspeed)).getText().toString());
        assertEquals(1.1f, player.getPlaybackParameters().speed, 0.001f);
        assertEquals(1.1f, PlayerSettings.getInstance(activity).getSpeed(), 0.001f);

        // Lock hides the top controls and turns back into a no-op, so the activity is not
        // finishing. After unlock, back finishes it once the main looper has run.
        activity.findViewById(R.id.lock).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.top_control).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.unlock).performClick();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // Two tiny video files made here; the host has no decoder for them, so the player's
    // playlist, item index and position carry the job.
    private static VideoItem file(String name) throws IOException {
        // The file goes in the app's files directory so the popup service built later in the same
        // test can open the same path; a file with the same name is overwritten.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        }
        VideoItem v = item(name);
        // Replaces the made-up path from item() with the real file's path.
        v.path = f.getPath();
        return v;
    }

    @Test
    public void popupPlaysOnAtTheSameItemAndFullScreenComesBackAtThePopupsItem() throws IOException {
        // Trace checked below: the activity starts at item 0 and 4000 ms, and the popup must
        // resume there. After "next" and a seek to 2500, full screen must come back at item 1 and
        // 2500 ms.
        Context app = RuntimeEnvironment.getApplication();
        videoplayer_activity.setPlaylist(Arrays.asList(file("first"), file("second")), 0);
        videoplayer_activity activity = Robolectric.buildActivity(videoplayer_activity.class).setup().get();
        ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer().seekTo(0, 4000);

        // No overlay permission: the dialog sends to the settings; granted there, the popup starts.
        ShadowSettings.setCanDrawOverlays(false);
        // With overlays refused, the popup button shows an alert instead of starting the service.
        // The alert's positive button opens the overlay permission settings, whose result is fed
        // back below through receiveResult.
        activity.findViewById(R.id.popup).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The permission is granted before the result is delivered, so the activity's handling of
        // that result sees it granted. It then starts the popup service and finishes itself.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(PopupVideoService.class.getName(), start.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // startCommand(0, 1) hands the captured intent to the service with flags 0 and start id 1,
        // so the service sets up its own player from that intent.
        ServiceController<PopupVideoService> service = Robolectric.buildService(PopupVideoService.class, start).create().startCommand(0, 1);
        Player popup = service.get().player;
        assertEquals(2, popup.getMediaItemCount());
        assertEquals(0, popup.getCurrentMediaItemIndex());
        // Same item count, item index and 4000 ms position show that playback state travelled with
        // the intent.
        assertEquals(4000, popup.getCurrentPosition());

        // The popup's own "next" control moves it on; full screen returns at its item and position.
        service.get().playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_next).performClick();
        // The next button inside the popup's PlayerView moves the popup player from item 0 to item
        // 1.
        assertEquals(1, popup.getCurrentMediaItemIndex());
        popup.seekTo(2500);
        // The full-screen button makes the service stop itself. Destroying it must also take the
        // popup view off the window manager and leave the player paused.
        service.get().mainPopup.findViewById(R.id.full).performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().contains(service.get().mainPopup));
        assertFalse(popup.getPlayWhenReady());

        // The activity was started from the service's context, so its intent is read from the
        // application shadow rather than an activity shadow.
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        videoplayer_activity back = Robolectric.buildActivity(videoplayer_activity.class, full).setup().get();
        Player player = ((PlayerView) back.findViewById(R.id.player_view)).getPlayer();
        // Item 1 at 2500 ms with title "second" shows the activity starts from the intent, not
        // from the static playlist still set to index 0.
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals(2500, player.getCurrentPosition());
        assertEquals("second", ((TextView) back.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void comingBackFromOverlaySettingsWithoutThePermissionReleasesThePlayer() throws InterruptedException {
        // A one-item playlist; this test follows the refused-permission path to its end.
        videoplayer_activity.setPlaylist(Arrays.asList(item("first")), 0);
        videoplayer_activity activity = Robolectric.buildActivity(videoplayer_activity.class).setup().get();
        // The playback looper's thread is captured because releasing the player ends it, which is
        // what the join below waits for.
        Thread playback = ((ExoPlayer) ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer()).getPlaybackLooper().getThread();
        ShadowSettings.setCanDrawOverlays(false);
        activity.findViewById(R.id.popup).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // RESULT_CANCELED while the permission is still refused must finish the activity.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Waits at most five seconds; a thread still alive afterwards means the player was not
        // released.
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void popupOfAVideoOpenedByItsUriPlaysThatVideo() throws IOException {
        // The video is opened by its file URI only. The playlist is static and outlives earlier
        // tests, so setPlaylist(null, 0) clears it, and the activity must then build its single
        // item from the intent's data.
        Intent open = new Intent().setData(android.net.Uri.fromFile(new File(file("clip").path)));
        videoplayer_activity.setPlaylist(null, 0);
        videoplayer_activity activity = Robolectric.buildActivity(videoplayer_activity.class, open).setup().get();
        ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer().seekTo(3000);
        // With the permission already granted, the popup service starts without any dialog.
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.popup).performClick();

        Intent start = shadowOf(activity).getNextStartedService();
        Player popup = Robolectric.buildService(PopupVideoService.class, start).create().startCommand(0, 1).get().player;
        assertEquals(1, popup.getMediaItemCount());
        // The popup's only item must carry the same file URI, and the 3000 ms seek must carry
        // over.
        assertEquals(open.getData(), popup.getCurrentMediaItem().localConfiguration.uri);
        assertEquals(3000, popup.getCurrentPosition());
    }
}
