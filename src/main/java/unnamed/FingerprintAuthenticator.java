/*
 * Wraps the platform FingerprintManager: isAvailable gates use on permission, hardware and
 * enrolled prints, and startListening passes scan results to the callback from setCallback, which
 * is read at each event, so it can be set after listening starts.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Listens for an enrolled fingerprint through FingerprintManager. The given signal stops the
 * sensor.
 */
public class FingerprintAuthenticator {
    public interface Callback {
        void onError(String message);

        void onSuccess();
    }

    private final Activity activity;
    private final CancellationSignal cancellationSignal;
    private final FingerprintManager manager;
    private Callback callback;

    public FingerprintAuthenticator(Activity activity, CancellationSignal cancellationSignal) {
        this.activity = activity;
        this.cancellationSignal = cancellationSignal;
        this.manager = (FingerprintManager) activity.getSystemService(Activity.FINGERPRINT_SERVICE);
    }

    public boolean isAvailable() {
        return manager != null
                && activity.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Call only after isAvailable is true, as the manager is used without a null check; no crypto
     * object is passed, so success only says that an enrolled finger matched.
     */
    public void startListening() {
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (callback != null) callback.onError(String.valueOf(errString));
            }

            @Override
            public void onAuthenticationFailed() {
                // A non-matching finger is reported through onError with a fixed text while the
                // sensor keeps listening, unlike onAuthenticationError, which ends the session.
                if (callback != null) callback.onError("Fingerprint not recognized");
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (callback != null) callback.onSuccess();
            }
        }, null);
    }
}
