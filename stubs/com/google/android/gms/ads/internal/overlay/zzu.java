// Stand-in for outside library code.
package com.google.android.gms.ads.internal.overlay;

public interface zzu {
    void zzb(int code);

    void zza(boolean success);
}
