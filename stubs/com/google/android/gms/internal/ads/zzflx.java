// Stand-in for outside library code.
package com.google.android.gms.internal.ads;

public class zzflx {
    public final int zza;
    public final byte[] zzb;

    public zzflx(int version, byte[] bytes) {
        zza = version;
        zzb = bytes;
    }
}
