// Stand-in for outside library code.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public class zzabe {
    public zzabe(Parcel parcel) {
    }
}
