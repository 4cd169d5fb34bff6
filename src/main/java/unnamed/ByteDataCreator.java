/*
 * Rebuilds a zzflx from a safe-parcel: field 1 gives an int, field 2 a byte array, and other
 * fields are skipped, so an absent field leaves 0 or null. ensureAtEnd checks that reading stopped
 * at the object's end before the constructor runs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzflx;

public final class ByteDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bytes = null;
        int value = 0;

        // end is the position where this object's fields stop, as returned by
        // validateObjectHeader.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                }
            } else {
                value = SafeParcelReader.readInt(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzflx(value, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzflx[size];
    }

}
