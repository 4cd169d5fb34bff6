// Stand-in for outside library code.
package unnamed;

import android.os.Parcel;

/** The same reader as ParcelFieldReader under the names TextPairCreator uses. */
public class ParcelReader extends ParcelFieldReader {
    public static int readHeader(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int readFieldHeader(Parcel parcel) {
        return ParcelFieldReader.readHeader(parcel);
    }

    public static String readString(Parcel parcel, int header) {
        int end = parcel.dataPosition() + (header >>> 16);
        String text = header >>> 16 == 0 ? null : parcel.readString();
        parcel.setDataPosition(end);
        return text;
    }

    public static void skipField(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }
}
