// Stand-in for the ad loader built from the two remote ad keys; no ad network is contacted.
package unnamed;

import android.app.Activity;

public class KeyedAdLoader {
    public final String primaryKey;
    public final String secondaryKey;

    public KeyedAdLoader(Activity activity, String primaryKey, String secondaryKey) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }
}
