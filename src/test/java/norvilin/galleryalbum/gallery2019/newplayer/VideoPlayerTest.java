package norvilin.galleryalbum.gallery2019.newplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import norvilin.galleryalbum.gallery2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.PlayerSettings;
import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private static VideoItem item(String name) {
        VideoItem v = new VideoItem();
        v.path = "/sdcard/Movies/" + name + ".mp4";
        v.title = name;
        return v;
    }

    @Test
    public void playsThePlaylistAndItsControlsDriveThePlayerAndSettings() {
        videoplayer_activity.setPlaylist(Arrays.asList(item("first"), item("second")), 1);
        ActivityController<videoplayer_activity> controller = Robolectric.buildActivity(videoplayer_activity.class).setup();
        videoplayer_activity activity = controller.get();
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        assertEquals(2, player.getMediaItemCount());
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals("second", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.playlist).getVisibility());

        player.seekTo(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.repeat).performClick();
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());

        activity.findViewById(R.id.pspeed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sup).performClick();
        assertEquals("1.1X", ((TextView) activity.findViewById(R.id.pspeed)).getText().toString());
        assertEquals(1.1f, player.getPlaybackParameters().speed, 0.001f);
        assertEquals(1.1f, PlayerSettings.getInstance(activity).getSpeed(), 0.001f);

        activity.findViewById(R.id.lock).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.top_control).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.unlock).performClick();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
