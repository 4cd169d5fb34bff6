/*
 * Converts the given object, cast to Bundle, with zzaw.zzb().h and hands the result to the owner's
 * handle, returning its PendingValue; a non-Bundle argument fails the cast.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzaw;

import org.json.JSONException;

public final class BundleConverter implements AsyncConverter {
    public final JsonRequestHandler owner;

    public BundleConverter(JsonRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public final PendingValue convertBundle(Object bundle) throws JSONException {
        return this.owner.handle(zzaw.zzb().h((Bundle)bundle));
    }
}
