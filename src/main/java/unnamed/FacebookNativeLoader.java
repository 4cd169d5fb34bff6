package unnamed;

import android.app.Activity;

/** Native advanced slot of the AdMob optional id, then the AdMob list id. */
public class FacebookNativeLoader extends AdSlotLoader {
    public FacebookNativeLoader(Activity activity) {
        super(activity, ADMOB, ADMOB);
    }
}
