// Stand-in for outside library code.
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zze;

public interface AdListenerStub {
    void setLoadListener(AdListener adListener) throws RemoteException;

    void onLoadErrorWithMessage(int errorCode, String message) throws RemoteException;

    void onLoadError(int errorCode) throws RemoteException;

    void onLoadErrorWithDetails(zze error) throws RemoteException;
}
