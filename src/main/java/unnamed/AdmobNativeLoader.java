package unnamed;

import android.app.Activity;

/** Slot of a MAX id, then an AdMob list id. */
public class AdmobNativeLoader extends AdSlotLoader {
    public AdmobNativeLoader(Activity activity) {
        super(activity, MAX, ADMOB);
    }
}
