package unnamed;

import android.app.Activity;

/** Native advanced slot of an AdMob list id, then an id of the configured network. */
public class NativeAdvancedLoader extends AdSlotLoader {
    public NativeAdvancedLoader(Activity activity) {
        super(activity, ADMOB, configuredSecondNetwork());
    }
}
