package unnamed;

import android.app.Activity;

/** Native advanced slot of a MAX id, then the AdMob list id. */
public class FacebookBannerLoader extends AdSlotLoader {
    public FacebookBannerLoader(Activity activity) {
        super(activity, MAX, ADMOB);
    }
}
