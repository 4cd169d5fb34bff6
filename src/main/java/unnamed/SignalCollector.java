/*
 * Collects signal strings for a context and an id, records touch events, and builds click and
 * touch signal strings from a view and an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface SignalCollector {

    String collectSignals(Context context, String id);

    /**
     * A failed touch recording is reported as TouchRecordException.
     */
    void recordTouch(String id, MotionEvent motionEvent) throws TouchRecordException;

    String getClickSignals(Context context, String id, String clickURLs, View view, Activity activity);

    String getTouchSignals(Context context, String id, View view, Activity activity);
}
