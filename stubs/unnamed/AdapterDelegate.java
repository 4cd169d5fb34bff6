// Stand-in for outside library code.
package unnamed;

import android.os.RemoteException;

public interface AdapterDelegate {
    void onAdLoaded(IObjectWrapper listener) throws RemoteException;
}
