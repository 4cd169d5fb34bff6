// Stand-in for outside library code.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public abstract class zzdj {
    public abstract float zze() throws RemoteException;
    public abstract float zzf() throws RemoteException;
    public abstract float zzg() throws RemoteException;
    public abstract int zzh() throws RemoteException;
    public abstract zzdn zzi() throws RemoteException;
    public abstract void zzj(boolean mute) throws RemoteException;
    public abstract void zzk() throws RemoteException;
    public abstract void zzl() throws RemoteException;
    public abstract void zzm(zzdn delegate) throws RemoteException;
    public abstract void zzn() throws RemoteException;
    public abstract boolean zzo() throws RemoteException;
    public abstract boolean zzp() throws RemoteException;
    public abstract boolean zzq() throws RemoteException;
}
