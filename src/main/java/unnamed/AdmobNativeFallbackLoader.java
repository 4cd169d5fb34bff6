package unnamed;

import android.app.Activity;

/** Slot of two AdMob ids. */
public class AdmobNativeFallbackLoader extends AdSlotLoader {
    public AdmobNativeFallbackLoader(Activity activity) {
        super(activity, ADMOB, ADMOB);
    }
}
