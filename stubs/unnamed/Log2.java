// Stand-in for outside library code.
package unnamed;

import android.util.Log;

public final class Log2 {
    private static final String TAG = "Ads";

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }
}
