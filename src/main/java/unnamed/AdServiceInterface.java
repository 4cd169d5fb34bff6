/*
 * Binder interface, so each call can throw RemoteException: the service is initialized and given a
 * renderer, told when an adapter loads, shows, closes or fails with a code, and holds adapters
 * registered and looked up by name and unregistered by object, all wrapped in IObjectWrapper.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdServiceInterface extends IInterface {

  void initialize() throws RemoteException;

  void setRenderer(AdRenderer renderer) throws RemoteException;

  void onAdapterLoaded(IObjectWrapper adapter) throws RemoteException;

  void onAdapterShown(IObjectWrapper adapter) throws RemoteException;

  void onAdapterClosed(IObjectWrapper adapter) throws RemoteException;

  void onAdapterError(IObjectWrapper adapter, int errorCode) throws RemoteException;

  IObjectWrapper getAdapterByName(String adapterName) throws RemoteException;

  void registerAdapter(String adapterName, IObjectWrapper adapter) throws RemoteException;

  void unregisterAdapter(IObjectWrapper adapter) throws RemoteException;

}
