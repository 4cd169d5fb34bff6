/*
 * Client-side binder proxy that asks a remote creator object for an H5AdsManager and turns the
 * binder it returns into a usable interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class H5AdsManagerCreatorProxy extends BinderProxyBase implements H5AdsManagerCreator {
    public H5AdsManagerCreatorProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.h5.client.IH5AdsManagerCreator");
    }

    @Override
    public final H5AdsManager newAdsManager(WrappedObject context, AdParameters adParameters, int apkVersion, MediaContentHandler mediaContentHandler) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, context);
        ParcelHelper.writeInterface(parcel, adParameters);
        parcel.writeInt(221310000);
        ParcelHelper.writeInterface(parcel, mediaContentHandler);
        // Transaction code 1 selects the remote newAdsManager call.
        Parcel reply = transact(1, parcel);
        IBinder binder = reply.readStrongBinder();
        H5AdsManager manager;
        // A null binder from the remote side yields a null manager rather than a proxy.
        if (binder == null) {
            manager = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
            // When the binder lives in this process, queryLocalInterface returns the object itself
            // and no proxy is made.
            manager = local instanceof H5AdsManager ? (H5AdsManager) local : new H5AdsManagerProxy(binder);
        }
        // The reply is recycled only after its binder has been read.
        reply.recycle();
        return manager;
    }
}
