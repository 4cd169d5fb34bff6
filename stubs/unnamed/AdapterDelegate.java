// Stand-in for outside library code.
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdapterDelegate {
    void onAdLoaded(IObjectWrapper listener) throws RemoteException;
}
