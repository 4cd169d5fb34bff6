package unnamed;

import android.app.Activity;

/** Slot of an AdMob list id, then an id of the configured network (native and native advanced). */
public class AdmobThenConfiguredSlotLoader extends AdSlotLoader {
    public AdmobThenConfiguredSlotLoader(Activity activity) {
        super(activity, ADMOB, configuredSecondNetwork());
    }
}
