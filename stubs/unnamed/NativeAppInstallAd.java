// Stand-in for outside library code.
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zzdk;
import java.util.List;

public interface NativeAppInstallAd extends IInterface {
    ObjectHandle getPrimaryObject() throws RemoteException;

    String getHeadline() throws RemoteException;

    List getImages() throws RemoteException;

    String getBody() throws RemoteException;

    NativeImage getIcon() throws RemoteException;

    String getCallToAction() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    String getPrice() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    void destroy() throws RemoteException;

    zzdk getVideoController() throws RemoteException;

    void performClick(Bundle clickData) throws RemoteException;

    boolean recordImpression(Bundle impressionData) throws RemoteException;

    void reportTouchEvent(Bundle touchEventData) throws RemoteException;

    NativeAssetInfo getAssetInfo() throws RemoteException;

    ObjectHandle getSecondaryObject() throws RemoteException;

    String getSixthText() throws RemoteException;
}
