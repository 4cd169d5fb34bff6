// Stand-in for outside library code.
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** The same reader as ParcelFieldReader under the names TextPairCreator uses. */
public class ParcelReader extends ParcelFieldReader {
    public static int readHeader(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int readFieldHeader(Parcel parcel) {
        return ParcelFieldReader.readHeader(parcel);
    }

    public static String readString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static void skipField(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }
}
