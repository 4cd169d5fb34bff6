// Stand-in for outside library code.
package unnamed;

import org.json.JSONException;

public interface AsyncConverter {
    PendingValue convertBundle(Object bundle) throws JSONException;
}
