// Stand-in for outside library code.
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zzdk;
import java.util.List;

public interface NativeAppInstallAd extends IInterface {
    ObjectHandle getPrimaryObject() throws RemoteException;

    String getFirstText() throws RemoteException;

    List getItemList() throws RemoteException;

    String getSecondText() throws RemoteException;

    NativeImage getImage() throws RemoteException;

    String getThirdText() throws RemoteException;

    double getNumericValue() throws RemoteException;

    String getFourthText() throws RemoteException;

    String getFifthText() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    void release() throws RemoteException;

    zzdk getClientController() throws RemoteException;

    void applyBundle(Bundle bundle) throws RemoteException;

    boolean checkBundle(Bundle bundle) throws RemoteException;

    void reportBundle(Bundle bundle) throws RemoteException;

    NativeAssetInfo getAssetInfo() throws RemoteException;

    ObjectHandle getSecondaryObject() throws RemoteException;

    String getSixthText() throws RemoteException;
}
