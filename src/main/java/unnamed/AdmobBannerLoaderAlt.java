package unnamed;

import android.app.Activity;

/** Banner slot of the AdMob banner id, then a MAX id. */
public class AdmobBannerLoaderAlt extends AdSlotLoader {
    public AdmobBannerLoaderAlt(Activity activity) {
        super(activity, ADMOB, MAX);
    }
}
