package unnamed;

import android.app.Activity;

/** Slot of an Audience Network id, then the AdMob list id. */
public class MaxNativeLoader extends AdSlotLoader {
    public MaxNativeLoader(Activity activity) {
        super(activity, FACEBOOK, ADMOB);
    }
}
