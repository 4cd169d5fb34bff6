/*
 * Implements zzdj with only the delegate working. zzi returns the stored zzdn and zzm replaces it,
 * both under lock. Every other method throws RemoteException, whether it returns a float, an int,
 * a boolean or nothing.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdj;
import com.google.android.gms.ads.internal.client.zzdn;

public final class StubVideoController extends zzdj {

    /**
     * A dedicated monitor, so only zzi and zzm synchronize here, and they do not use this.
     */
    public final Object lock = new Object();
    /**
     * Volatile and also read and written only while holding lock.
     */
    public volatile zzdn delegate;

    @Override
    public final float zze() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float zzf() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float zzg() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int zzh() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final zzdn zzi() throws RemoteException {
        synchronized (lock) {
            // Returns null until zzm has stored a delegate.
            return delegate;
        }
    }

    @Override
    public final void zzj(boolean mute) throws RemoteException {
        // Throws before mute is looked at.
        throw new RemoteException();
    }

    @Override
    public final void zzk() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzl() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzm(zzdn delegate) throws RemoteException {
        synchronized (lock) {
            // Replaces any earlier delegate; passing null clears it.
            this.delegate = delegate;
        }
    }

    @Override
    public final void zzn() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzo() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzp() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzq() throws RemoteException {
        throw new RemoteException();
    }
}
