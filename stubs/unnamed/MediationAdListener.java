// Stand-in for outside library code.
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzcaw;

/** Ad lifecycle events; every event is a no-op unless overridden. */
public interface MediationAdListener {
    default void onAdClicked() throws RemoteException {
    }

    default void onAdOpened() throws RemoteException {
    }

    default void onAdFailedWithError(zze error) throws RemoteException {
    }

    default void onAdLeftApplication() throws RemoteException {
    }

    default void onAdImpression() throws RemoteException {
    }

    default void onAdLoaded() throws RemoteException {
    }

    default void onCustomClick(AdTemplateHandle template, String assetName) throws RemoteException {
    }

    default void onUnconfirmedClickCancelled() throws RemoteException {
    }

    default void onCustomAdReceived(CustomAdPayload payload) throws RemoteException {
    }

    default void onVideoStart() throws RemoteException {
    }

    default void onVideoPause() throws RemoteException {
    }

    default void onVideoPlay() throws RemoteException {
    }

    default void onAppEvent(String name, String data) throws RemoteException {
    }

    default void onVideoEnd() throws RemoteException {
    }

    default void onUnconfirmedClickReceived(String url) throws RemoteException {
    }

    default void onAdFailedToLoad(int errorCode) throws RemoteException {
    }

    default void onAdClosed() throws RemoteException {
    }

    default void onRewardItemReceived(zzcaw reward) throws RemoteException {
    }
}
