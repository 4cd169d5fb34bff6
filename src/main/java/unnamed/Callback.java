/*
 * Single-method callback that receives a zze result.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public interface Callback {
    void onResult(zze result);
}
