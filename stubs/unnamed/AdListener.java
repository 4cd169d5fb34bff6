// Stand-in for outside library code.
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zze;

/** Load and show results; every event is a no-op unless overridden. */
public interface AdListener {
    default void onAdFailedToLoad(int errorCode) throws RemoteException {
    }

    default void onAdShown() throws RemoteException {
    }

    default void onLoaded() throws RemoteException {
    }

    default void onError(int errorCode) throws RemoteException {
    }

    default void onErrorWithMessage(int errorCode, String message) throws RemoteException {
    }

    default void onErrorWithDetails(zze error) throws RemoteException {
    }
}
