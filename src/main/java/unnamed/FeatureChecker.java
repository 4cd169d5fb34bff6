package unnamed;

import android.app.Activity;

/** Reports the remote-config feature switch kept under AppConstants.featureKey. */
public class FeatureChecker {
    private final Activity activity;

    public FeatureChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isEnabled() {
        return PrefsHelper.getBoolean(activity, AppConstants.featureKey);
    }
}
