/*
 * Parcelable creator for zzabe: decoding is handed entirely to the zzabe constructor that takes a
 * Parcel, and newArray allocates a zzabe array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzabe;

public final class AdPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzabe(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzabe[size];
    }
}
