// Stand-in for outside library code.
package unnamed;

import android.os.IBinder;

public class H5AdsManagerProxy extends BinderProxyBase implements H5AdsManager {
    public H5AdsManagerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
    }
}
