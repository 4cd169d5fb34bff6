package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

import norvilin.galleryalbum.gallery2019.Security.MaterialLockView;

/**
 * App-lock state (kept in AppPreferences) and the pattern check that guards deletes while the
 * lock is on.
 */
public final class AppLock {
    public static final String FINGERPRINT_KEY = "fingerprint";

    public interface PasswordCallback {
        void onSuccess();

        void onError();
    }

    private AppLock() {
    }

    static AppPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : new AppPreferences(app);
        } catch (Exception e) {
            return null;
        }
    }

    /** The lock is on when the user switched it on and a pattern is saved. */
    public static boolean isAppLockEnabled() {
        AppPreferences p = prefs();
        return p != null && p.isPasswordEnabled() && p.getSecurityQuestion(p.context, FlagState.PASSWORD) != null;
    }

    public static boolean isLockEnabled() {
        return isAppLockEnabled();
    }

    public static boolean isFingerprintEnabled() {
        AppPreferences p = prefs();
        return p != null && p.mSharedPreferences.getBoolean(FINGERPRINT_KEY, false);
    }

    public static void verifyPassword(Activity activity, PasswordCallback callback) {
        showPasswordDialog(activity, callback);
    }

    /** Asks for the saved pattern; a match calls onSuccess, anything else onError. */
    public static void showPasswordDialog(Activity activity, final PasswordCallback callback) {
        final String saved = new AppPreferences(activity).getSecurityQuestion(activity, FlagState.PASSWORD);
        MaterialLockView lockView = new MaterialLockView(activity, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(lockView).create();
        lockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String simplePattern) {
                dialog.dismiss();
                if (saved != null && saved.equalsIgnoreCase(simplePattern)) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
        });
        dialog.show();
    }
}
