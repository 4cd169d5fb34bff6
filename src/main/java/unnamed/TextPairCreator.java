/*
 * Parcelable creator that decodes zzfmj from SafeParcel format. It reads the object header to find
 * where the object ends, then loops over tagged fields until that position, keeping three ints and
 * two strings by field id. Finally it checks that the reader stopped at the end and builds zzfmj
 * from the collected values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzfmj;

public final class TextPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the absolute data position where this object's fields end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults of 0 and null.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        String text1 = null;
        String text2 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                i2 = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                text1 = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 4) {
                text2 = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                i3 = SafeParcelReader.readInt(parcel, header);
            }
        }
        // SafeParcelReader throws a ParseException if the read position is not exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Field 5 becomes the third constructor argument, ahead of the two strings from fields 3
        // and 4.
        return new zzfmj(i, i2, i3, text1, text2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzfmj[size];
    }
}
