package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls cross a binder, so each one can throw RemoteException.
 */
public interface AdServiceInterface extends IInterface {

  void initialize() throws RemoteException;

  void setRenderer(AdRenderer renderer) throws RemoteException;

  void onAdapterLoaded(ObjectWrapper adapter) throws RemoteException;

  void onAdapterShown(ObjectWrapper adapter) throws RemoteException;

  void onAdapterClosed(ObjectWrapper adapter) throws RemoteException;

  void onAdapterError(ObjectWrapper adapter, int errorCode) throws RemoteException;

  ObjectWrapper getAdapterByName(String adapterName) throws RemoteException;

  void registerAdapter(String adapterName, ObjectWrapper adapter) throws RemoteException;

  void unregisterAdapter(ObjectWrapper adapter) throws RemoteException;

}
