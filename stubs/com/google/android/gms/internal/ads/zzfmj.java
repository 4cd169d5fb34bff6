// Stand-in for outside library code.
package com.google.android.gms.internal.ads;

public class zzfmj {
    public final int zza;
    public final int zzb;
    public final int zzc;
    public final String zzd;
    public final String zze;

    public zzfmj(int first, int second, int third, String text1, String text2) {
        zza = first;
        zzb = second;
        zzc = third;
        zzd = text1;
        zze = text2;
    }
}
