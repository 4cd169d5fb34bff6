package unnamed;

import android.app.Activity;

/** Banner slot of the AdMob banner id, then a MAX id. */
public class AdmobThenMaxSlotLoader extends AdSlotLoader {
    public AdmobThenMaxSlotLoader(Activity activity) {
        super(activity, ADMOB, MAX);
    }
}
