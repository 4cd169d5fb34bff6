// Stand-in for outside library code.
package unnamed;

import org.json.JSONObject;

public interface JsonRequestHandler {
    PendingValue handle(JSONObject json);
}
