package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes any object to a JSONObject; callers must handle JSONException.
 */
public interface JsonConverter {
    /**
     * Convert an object to a JSONObject
     *
     * @param object The object to serialize
     * @return The serialized JSONObject
     */
    public JSONObject toJson(Object object) throws JSONException;
}
