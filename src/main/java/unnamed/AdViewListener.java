/*
 * Single-method callback that receives a view, its AdViewContext and an extra JSON object.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdViewReady(View view, AdViewContext ad, JSONObject extraContext);
}
