package unnamed;

import android.app.Activity;

/** Slot of the AdMob list id, then an Audience Network id. */
public class AdmobNativeAdvancedLoader extends AdSlotLoader {
    public AdmobNativeAdvancedLoader(Activity activity) {
        super(activity, ADMOB, FACEBOOK);
    }
}
