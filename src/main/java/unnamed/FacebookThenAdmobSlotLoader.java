package unnamed;

import android.app.Activity;

/** Slot of an Audience Network id, then the AdMob list id (native and native advanced). */
public class FacebookThenAdmobSlotLoader extends AdSlotLoader {
    public FacebookThenAdmobSlotLoader(Activity activity) {
        super(activity, FACEBOOK, ADMOB);
    }
}
