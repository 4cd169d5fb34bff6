/*
 * Binder interface through which a remote side delivers a list in one call.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ListCallback extends IInterface {
    void onListReceived(List arrayList) throws RemoteException;
}
