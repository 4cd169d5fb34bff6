package norvilin.galleryalbum.gallery2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import norvilin.galleryalbum.gallery2019.Activity.ImageDisplay;
import norvilin.galleryalbum.gallery2019.Activity.PatternLoakActivity;
import norvilin.galleryalbum.gallery2019.Security.PatternLockTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import unnamed.AlbumFragment;
import unnamed.AppPreferences;
import unnamed.AppLock;
import unnamed.FlagState;
import unnamed.MediaHideState;

/** The app's own start, from the launcher in the manifest, as the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void photos() throws Exception {
        // No config host on this machine's closed port: the app goes on with its defaults.
        System.setProperty("ads.config.base_url", "http://127.0.0.1:9/");
        Start.grantAllFilesAccess(app);
        Start.placePhotos("Camera", 3);
        Start.placePhotos("Trip", 2);
    }

    @After
    public void configHost() {
        System.clearProperty("ads.config.base_url");
    }

    @Test
    public void startReachesHomeWithAlbumsAndPhotos() {
        Activity last = Start.launch();
        assertEquals(ImageDisplay.class, last.getClass());
        List<String> albumTexts = new ArrayList<>();
        int photos = 0;
        for (Fragment f : ((ImageDisplay) last).getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumFragment) {
                texts(((AlbumFragment) f).recyclerView, albumTexts);
            } else if (f instanceof MediaHideState) {
                RecyclerView.Adapter<?> adapter = ((MediaHideState) f).recyclerView.getAdapter();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    photos += adapter.getItemViewType(i) == 1 ? 0 : 1;
                }
            }
        }
        assertTrue(albumTexts.toString(), albumTexts.containsAll(List.of("Camera", "3", "Trip", "2")));
        assertEquals(5, photos);
    }

    @Test
    public void startWithPatternLockOpensLockScreenAndAFingerAfterAWrongPatternUnlocks() {
        AppPreferences prefs = new AppPreferences(app);
        prefs.setSecurityQuestion(app, FlagState.PASSWORD, "123");
        prefs.setPasswordEnabled(true);
        prefs.mSharedPreferences.edit().putBoolean(AppLock.FINGERPRINT_KEY, true).apply();
        shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Activity lock = Start.launch();
        assertEquals(PatternLoakActivity.class, lock.getClass());
        PatternLockTest.draw(((PatternLoakActivity) lock).patternLock, 1, 5, 9);
        assertNull(shadowOf(app).getNextStartedActivity());
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ImageDisplay.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
