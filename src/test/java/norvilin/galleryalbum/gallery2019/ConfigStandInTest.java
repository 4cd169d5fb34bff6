/*
 * Runs the app start against a local HTTP host that serves the files in stubs/config, with its
 * base URL passed through the system property "ads.config.base_url", and also against an address
 * where nothing answers. setUp starts the host, sets the property and grants all-files access, and
 * tearDown stops the host and clears the property so later tests don't inherit them. The first
 * test follows one start from splash to home, then checks each feature the served config turns on,
 * and finally a second splash whose wait comes from that config. The other tests check the stored
 * defaults after a failed fetch, and the dialogs that stored preferences alone produce.
 */
package norvilin.galleryalbum.gallery2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import config.ConfigHost;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import norvilin.galleryalbum.gallery2019.Activity.ImageDisplay;
import norvilin.galleryalbum.gallery2019.Activity.SettingActivity;
import norvilin.galleryalbum.gallery2019.Activity.SplashActivity;

import org.gs.customlist.module.InterstrialADActivity;
import org.gs.customlist.module.apimaster.CustomNotification;
import org.gs.customlist.module.apimaster.PrivacyPolicyFragment;
import org.gs.customlist.module.moreapp.MoreAppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;
import unnamed.AppInstallTask;
import unnamed.PrefsHelper;

/** The app's start with its remote config served by the stand-in in stubs/config, or unreachable. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigStandInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        System.setProperty("ads.config.base_url", ConfigHost.start(new File("stubs/config")));
        Start.grantAllFilesAccess(app);
    }

    @After
    public void tearDown() {
        ConfigHost.stop();
        System.clearProperty("ads.config.base_url");
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The 50 ms sleep gives background threads time to post, and then the main looper's clock
     * moves ahead by ms so delayed tasks come due.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startAgainstTheStandInShowsWhatItsConfigAsksFor() throws Exception {
        // The static image is cleared so the wait below detects this run's download and not one
        // left from before.
        AppInstallTask.adImage = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(300);
        // The splash's clock waits while the stand-in answers: the config, then the house ad's image.
        for (int i = 0; i < 250 && AppInstallTask.adImage == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The clock is advanced so the splash's timer can run out and start the home screen, which
        // next() picks up.
        idle(2000);
        ImageDisplay home = Robolectric.buildActivity(ImageDisplay.class, next()).setup().get();
        idle(1600);
        AlertDialog update = null;
        Dialog houseAd = null;
        // Shown dialogs are sorted by type. The AlertDialog is the update prompt, and a dialog
        // containing custom_ad_layout is the house ad. If several match, the last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) update = (AlertDialog) d;
            else if (d.findViewById(R.id.custom_ad_layout) != null) houseAd = d;
        }
        // is_update with new_version_code 2 over the installed 1: the optional update prompt.
        assertEquals("New Update Available", shadowOf(update).getTitle());
        assertEquals("Version 2 is out: faster albums and fixes.", shadowOf(update).getMessage());
        assertTrue(shadowOf(update).isCancelable());
        // The house ad shows the image downloaded from custom_adurl and opens the promoted app's page.
        assertEquals(320, ((BitmapDrawable) houseAd.findViewById(R.id.custom_ad_layout).getBackground()).getBitmap().getWidth());
        houseAd.findViewById(R.id.install_button).performClick();
        // The install button opens a store page whose URL ends with the promoted package's id
        // parameter.
        assertTrue(next().getDataString().endsWith("&id=com.example.promo"));
        // The banner slot's ids get no fill: the slot stays empty.
        assertEquals(0, home.adContainer.getChildCount());

        // The promo notification service fetches notiurl's image from the stand-in and posts.
        Intent promo = shadowOf(app).getNextStartedService();
        assertTrue(promo.getStringExtra("action").endsWith("/promo.png"));
        // Robolectric does not run started services by itself, so the service is created and given
        // a start command here.
        Robolectric.buildService(CustomNotification.class, promo).create().startCommand(0, 1);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification posted = null;
        // Polls up to 100 times, advancing 10 ms of clock and sleeping 50 ms each time, until
        // notification id 1000 is posted.
        for (int i = 0; i < 100 && posted == null; i++) {
            idle(10);
            posted = shadowOf(nm).getNotification(1000);
        }
        assertNotNull(posted.contentView);

        // "More apps" from the album menu: the interstitial has no fill, the screen still opens and
        // hands the promoted app on to the promotion screen: name, description, banner, store page.
        AppConstants.adShown = false;
        home.albumFragment.onOptionsItemSelected(new RoboMenuItem(R.id.more));
        idle(100);
        Intent more = next();
        assertEquals(MoreAppActivity.class.getName(), more.getComponent().getClassName());
        // MoreAppActivity finishes right after handing the promoted app on, and the intent it
        // started is then used to build the promotion screen.
        assertTrue(Robolectric.buildActivity(MoreAppActivity.class, more).setup().get().isFinishing());
        InterstrialADActivity promoScreen = Robolectric.buildActivity(InterstrialADActivity.class, next()).setup().get();
        assertEquals("Promo Notes", ((TextView) promoScreen.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Notes app promoted by the config stand-in", ((TextView) promoScreen.findViewById(R.id.text_description)).getText().toString());
        assertEquals(320, ((BitmapDrawable) promoScreen.backgroundLayout.getBackground()).getBitmap().getWidth());
        promoScreen.installLayout.performClick();
        assertTrue(next().getDataString().endsWith("&id=com.example.promo"));
        promoScreen.closeButton.performClick();
        assertTrue(promoScreen.isFinishing());

        // The settings' "Privacy policy" row opens the policy screen, its progress dialog up.
        home.albumFragment.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next()).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        // The privacy row is the last child of the settings layout's root view.
        TextView privacy = (TextView) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("Privacy policy", privacy.getText().toString());
        privacy.performClick();
        assertTrue(Robolectric.buildActivity(PrivacyPolicyFragment.class, next()).setup().get().progressDialog.isShowing());

        // The next start's splash waits the config's 3500 ms.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(3000);
        assertNull(next());
        idle(600);
        assertEquals(ImageDisplay.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void startWithTheHostUnreachableKeepsTheDefaultsAndReachesHome() throws Exception {
        int closed;
        // Binding port 0 gets a free port, and closing the socket right away leaves nothing
        // listening there, so the fetch fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("ads.config.base_url", "http://127.0.0.1:" + closed + "/");
        assertEquals(ImageDisplay.class, Start.launch().getClass());
        // After the failed fetch the stored delay is still 1500, the version dialog stays
        // disabled, and no dialog is shown.
        assertEquals(1500, PrefsHelper.getInt(app, AppConstants.delayKey, 0));
        assertTrue(PrefsHelper.getBoolean(app, AppConstants.versionDialogDisabledKey));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void liveSwitchOffAndForcedUpdateHoldTheHomeScreen() throws Exception {
        // Live switched off, with a forced update to version code 2, makes home show one
        // non-cancelable dialog at once and a second one after about a second.
        PrefsHelper.putBoolean(app, AppConstants.IS_LIVE, false);
        PrefsHelper.putString(app, AppConstants.NEW_URL, "market://details?id=next");
        PrefsHelper.putInt(app, AppConstants.NEW_VERSION_CODE, 2);
        PrefsHelper.putBoolean(app, AppConstants.IS_FORCEFULLY, true);
        ImageDisplay home = Robolectric.buildActivity(ImageDisplay.class).setup().get();
        AlertDialog newVersion = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New Version Available", shadowOf(newVersion).getTitle());
        assertFalse(shadowOf(newVersion).isCancelable());
        idle(1100);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New Update Available", shadowOf(forced).getTitle());
        assertFalse(shadowOf(forced).isCancelable());
        // The forced prompt opens the store page for this app's own package.
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(next().getDataString().endsWith("&id=" + app.getPackageName()));
        // The other dialog opens the stored NEW_URL exactly as given and finishes the home screen.
        newVersion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=next", next().getDataString());
        assertTrue(home.isFinishing());
    }
}
