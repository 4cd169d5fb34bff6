package unnamed;

import android.app.Activity;

/** Slot of the AdMob list id, then an Audience Network id. */
public class AdmobThenFacebookSlotLoader extends AdSlotLoader {
    public AdmobThenFacebookSlotLoader(Activity activity) {
        super(activity, ADMOB, FACEBOOK);
    }
}
