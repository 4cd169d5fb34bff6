/*
 * Robolectric tests of PopupVideoService: each one sets the static playlist, builds, creates and
 * starts the service, taps the popup's close button, then destroys the service and reads the
 * attached views through Robolectric's window manager shadow. The first also starts twice and
 * checks that the service stopped itself and that the player threads end; the second runs the same
 * close path with an empty playlist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import java.util.Collections;

import norvilin.galleryalbum.gallery2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PopupVideoServiceTest {
    @Test
    public void startingTwiceShowsOnePopupAndCloseRemovesIt() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        VideoItem video = new VideoItem();
        video.path = "/sdcard/Movies/clip.mp4";
        // The playlist is set before the service is built, so it is already in place when create
        // and the start command run.
        PopupVideoService.setPlaylist(Collections.singletonList(video), 0, app);
        ServiceController<PopupVideoService> service = Robolectric.buildService(PopupVideoService.class, new Intent()).create();
        service.startCommand(0, 1);
        // The playback thread is captured after each start, so the test can check later that the
        // player each start left behind was released.
        Thread first = service.get().player.getPlaybackLooper().getThread();
        service.startCommand(0, 2);
        Thread second = service.get().player.getPlaybackLooper().getThread();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());

        service.get().mainPopup.findViewById(R.id.close).performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertEquals(0, windows.getViews().size());
        // Both players are released: their playback threads end.
        first.join(5000);
        second.join(5000);
        // Each join waits at most 5000 ms, so a thread that never ends fails these checks instead
        // of hanging the test.
        assertFalse(first.isAlive());
        assertFalse(second.isAlive());
    }

    @Test
    public void closeWithAnEmptyPlaylistRemovesThePopup() {
        Context app = RuntimeEnvironment.getApplication();
        PopupVideoService.setPlaylist(Collections.emptyList(), 0, app);
        ServiceController<PopupVideoService> service = Robolectric.buildService(PopupVideoService.class, new Intent()).create().startCommand(0, 1);
        service.get().mainPopup.findViewById(R.id.close).performClick();
        service.destroy();
        assertEquals(0, ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().size());
    }
}
