package unnamed;

import android.app.Activity;

/** Slot of an AdMob list id, then an id of the configured network. */
public class AdmobBannerLoader extends AdSlotLoader {
    public AdmobBannerLoader(Activity activity) {
        super(activity, ADMOB, configuredSecondNetwork());
    }
}
