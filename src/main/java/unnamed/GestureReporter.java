/*
 * Interface that takes touch events, exposes a JSON payload and a JSON config, and can be cleared.
 */
package unnamed;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface GestureReporter {
    void onTouchEvent(MotionEvent motionEvent);

    JSONObject getPayload();

    JSONObject getConfig();

    void clear();
}
