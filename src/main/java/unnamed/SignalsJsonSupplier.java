/*
 * Supplies the current request's signals as a JSONObject, pulled from the handle it was built
 * with.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalsJsonSupplier implements ProviderSupplier {
    public final ProviderHandle signalsSource;

    public SignalsJsonSupplier(ProviderHandle handle) {
        this.signalsSource = handle;
    }

    @Override
    public final Object get() {
        // The handle must be an AdapterRequestProvider, or the cast throws ClassCastException.
        AdapterRequest request = ((AdapterRequestProvider) signalsSource).provide();
        try {
            return new JSONObject(request.signalsJson);
        } catch (JSONException unused) {
            // Malformed signals JSON gives null instead of an exception.
            return null;
        }
    }
}
