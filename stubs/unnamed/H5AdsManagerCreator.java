// Stand-in for outside library code.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface H5AdsManagerCreator extends IInterface {
    H5AdsManager newAdsManager(WrappedObject context, AdParameters adParameters, int apkVersion, MediaContentHandler mediaContentHandler) throws RemoteException;
}
