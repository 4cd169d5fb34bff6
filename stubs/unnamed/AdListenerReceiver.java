// Stand-in for outside library code.
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzcaw;

public interface AdListenerReceiver {
    void setAdListener(AdListener adListener) throws RemoteException;

    void runAdapterLoad(IObjectWrapper params) throws RemoteException;

    void onAdLoaded(IObjectWrapper listener) throws RemoteException;

    void onAdClosed(IObjectWrapper listener) throws RemoteException;

    void onAdResponseData(IObjectWrapper listener, zzcaw rewardItem) throws RemoteException;

    void onAdOpened(IObjectWrapper listener) throws RemoteException;

    void onInitializationFailed(IObjectWrapper listener, int errorCode) throws RemoteException;

    void onAdFailedToLoad(IObjectWrapper listener, int errorCode) throws RemoteException;

    void onAdClicked(IObjectWrapper listener) throws RemoteException;

    void onAdImpression(IObjectWrapper listener) throws RemoteException;

    void onAdShown(IObjectWrapper listener) throws RemoteException;

    void onVideoEnd(IObjectWrapper listener) throws RemoteException;
}
