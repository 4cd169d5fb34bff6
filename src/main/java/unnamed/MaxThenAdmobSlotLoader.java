package unnamed;

import android.app.Activity;

/** Slot of a MAX id, then the AdMob list id (native and native advanced). */
public class MaxThenAdmobSlotLoader extends AdSlotLoader {
    public MaxThenAdmobSlotLoader(Activity activity) {
        super(activity, MAX, ADMOB);
    }
}
