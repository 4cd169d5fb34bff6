// Stand-in (androidx.work Logger): logs through android.util.Log.
package unnamed;

import android.util.Log;

public class WorkLogger {
    static final WorkLogger INSTANCE = new WorkLogger();

    public static String tag(String name) {
        return "WM-" + name;
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
