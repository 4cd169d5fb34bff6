package norvilin.galleryalbum.gallery2019.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import norvilin.galleryalbum.HiddenAlbum.HiddenAlbumActivity;
import norvilin.galleryalbum.gallery2019.Activity.PatternLoakActivity;
import norvilin.galleryalbum.gallery2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppPreferences;
import unnamed.FlagState;

/** Pattern set/confirm, unlock, security question and forgot pattern, as the user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    /** Draws the cells (1-9, row by row) with one finger stroke. */
    public static void draw(MaterialLockView view, int... cells) {
        shadowOf(Looper.getMainLooper()).idle();
        if (view.getWidth() == 0) view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = view.getWidth() * (2 * ((cells[i] - 1) % 3) + 1) / 6f, y = view.getHeight() * (2 * ((cells[i] - 1) / 3) + 1) / 6f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void setPatternTwiceSavesItWhereTheLockReadsIt() {
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class,
                new Intent().putExtra("Activity", "Hiddenalbum")).setup().get();
        draw(screen.patternLockView, 1, 2, 3, 6);
        draw(screen.patternLockView, 1, 4, 7);
        assertNull(prefs.getSecurityQuestion(screen, FlagState.PASSWORD));
        assertNull(next());
        draw(screen.patternLockView, 1, 2, 3, 6);
        assertEquals("1236", prefs.getSecurityQuestion(screen, FlagState.PASSWORD));
        assertEquals(HiddenAlbumActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("1236")));

        PatternLoakActivity lock = Robolectric.buildActivity(PatternLoakActivity.class,
                new Intent().putExtra("Activity", "Hiddenalbum")).setup().get();
        draw(lock.patternLock, 1, 2, 3);
        assertEquals("Enter Correct Pattern", lock.titleText.getText().toString());
        assertNull(next());
        draw(lock.patternLock, 1, 2, 3, 6);
        assertEquals(HiddenAlbumActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void questionChosenLastIsSavedAndAnswerResetsPattern() {
        SecurityQuestion screen = Robolectric.buildActivity(SecurityQuestion.class,
                new Intent().putExtra("Activity", "Hiddenalbum")).setup().get();
        Spinner spinner = screen.findViewById(R.id.spinner1);
        String[] questions = screen.getResources().getStringArray(R.array.array_question);
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        screen.answerEdit.setText("Rex");
        screen.submitButton.performClick();
        assertEquals(questions[2], prefs.getSecurityQuestion(screen, FlagState.SECURITY_QUESTION));
        Intent change = next();
        assertEquals(ChangePassword.class.getName(), change.getComponent().getClassName());
        assertEquals("Hiddenalbum", change.getStringExtra("Activity"));
        // Opened again and left after choosing another question: the saved one stays.
        SecurityQuestion again = Robolectric.buildActivity(SecurityQuestion.class).setup().get();
        ((Spinner) again.findViewById(R.id.spinner1)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        again.cancelButton.performClick();

        PatternLoakActivity lock = Robolectric.buildActivity(PatternLoakActivity.class,
                new Intent().putExtra("Activity", "Hiddenalbum")).setup().get();
        lock.forgotPasswordButton.performClick();
        Activity forgot = Robolectric.buildActivity(ForgotPassword.class, next()).setup().get();
        assertEquals(questions[2], ((TextView) forgot.findViewById(R.id.edt_question)).getText().toString());
        ((TextView) forgot.findViewById(R.id.forgetedt_answer)).setText("cat");
        forgot.findViewById(R.id.forgatbtn_submit).performClick();
        assertNull(next());
        ((TextView) forgot.findViewById(R.id.forgetedt_answer)).setText("rex");
        forgot.findViewById(R.id.forgatbtn_submit).performClick();
        change = next();
        assertEquals(ChangePassword.class.getName(), change.getComponent().getClassName());
        assertEquals("Hiddenalbum", change.getStringExtra("Activity"));
    }

    @Test
    public void enrolledFingerprintOpensTheScreenTheExtraNames() {
        prefs.setSecurityQuestion(null, FlagState.PASSWORD, "123");
        prefs.mSharedPreferences.edit().putBoolean(unnamed.AppLock.FINGERPRINT_KEY, true).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        org.robolectric.shadows.ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        PatternLoakActivity lock = Robolectric.buildActivity(PatternLoakActivity.class,
                new Intent().putExtra("Activity", "Hiddenalbum")).setup().get();
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HiddenAlbumActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
        assertTrue(lock.isFinishing());
    }
}
