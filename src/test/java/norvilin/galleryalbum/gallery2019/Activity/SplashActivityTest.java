/*
 * Covers the splash screen's two gates, all-files storage access and the app lock. allFilesAccess
 * plays the user's answer on the system access page by setting the MANAGE_EXTERNAL_STORAGE app-op
 * for this uid and package. next() pops the next activity the application started, so each call
 * uses up one start. Every test begins offline.
 */
package norvilin.galleryalbum.gallery2019.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.time.Duration;

import norvilin.galleryalbum.gallery2019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppPreferences;
import unnamed.FlagState;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Returns null once no more starts are queued, which is how the tests show that the splash has
     * not moved on yet.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The user's answer on the all-files access page. */
    static void allFilesAccess(boolean granted) {
        // An "sdcard" external directory is added only when the environment already reports an
        // external storage directory.
        if (Environment.getExternalStorageDirectory() != null) ShadowEnvironment.addExternalDir("sdcard");
        // Granted maps to MODE_ALLOWED and refused maps to MODE_ERRORED, keyed by this process's
        // uid and the app's package name.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Before
    public void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void storageGateThenMainScreen() {
        allFilesAccess(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        // The clock moves 3 seconds ahead, but with access refused the splash must not start
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(next());
        // The gate's button opens the system page where the user grants all-files access.
        gate.findViewById(R.id.btn_later1).performClick();
        Intent settings = next();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        allFilesAccess(true);
        // The grant is set before the page's result is delivered, as happens when the user returns
        // from settings. The 3-second advance that follows lets the splash start the home screen.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ImageDisplay.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lockOnOpensPatternScreen() {
        allFilesAccess(true);
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // A stored password answer with the lock switched on sends the splash straight to the
        // pattern screen, and no looper wait is needed because storage is already granted.
        prefs.setSecurityQuestion(null, FlagState.PASSWORD, "123");
        prefs.setPasswordEnabled(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PatternLoakActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
