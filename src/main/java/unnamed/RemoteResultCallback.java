/*
 * A Binder interface whose callback delivers one RemoteResult and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultCallback extends IInterface {
    public void onResult(RemoteResult result) throws RemoteException;
}
