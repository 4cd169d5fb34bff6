// Stand-in for outside library code.
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;
import org.json.JSONException;
import org.json.JSONObject;

/** zzb() gives the shared helper; h(Bundle) turns a bundle into JSON. */
public final class zzaw {
    private static final zzaw INSTANCE = new zzaw();

    public static zzaw zzb() {
        return INSTANCE;
    }

    public JSONObject h(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                json.put(key, value instanceof Bundle ? h((Bundle) value) : JSONObject.wrap(value));
            }
        }
        return json;
    }
}
