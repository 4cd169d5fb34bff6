package unnamed;

import android.app.Activity;

/** Slot of two AdMob ids (native, and native advanced with the AdMob optional id first). */
public class AdmobThenAdmobSlotLoader extends AdSlotLoader {
    public AdmobThenAdmobSlotLoader(Activity activity) {
        super(activity, ADMOB, ADMOB);
    }
}
