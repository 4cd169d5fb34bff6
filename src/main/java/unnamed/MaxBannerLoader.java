package unnamed;

import android.app.Activity;

/** Native advanced slot of an Audience Network id, then the AdMob list id. */
public class MaxBannerLoader extends AdSlotLoader {
    public MaxBannerLoader(Activity activity) {
        super(activity, FACEBOOK, ADMOB);
    }
}
