/*
 * Turns a JSONObject into an arbitrary result object and lets JSONException propagate to the
 * caller.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {

    Object parse(JSONObject jsonObject) throws JSONException;
}
