// Stand-in for outside library code.
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;

/**
 * Reads objects written as a header int and fields. Each header holds the field id in its low 16
 * bits and the byte size of what follows in its high 16 bits; an object header gives the size of
 * all its fields.
 */
public class ParcelFieldReader {
    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int end = parcel.dataPosition() + (header >>> 16);
        if (end > parcel.dataSize()) {
            throw new BadParcelableException("Object size " + (header >>> 16) + " past the parcel's end");
        }
        return end;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + (header >>> 16));
    }

    public static int readInt(Parcel parcel, int header) {
        if (header >>> 16 != 4) {
            throw new BadParcelableException("Field " + getFieldId(header) + " is not an int");
        }
        return parcel.readInt();
    }

    public static byte[] createByteArray(Parcel parcel, int header) {
        int end = parcel.dataPosition() + (header >>> 16);
        byte[] bytes = header >>> 16 == 0 ? null : parcel.createByteArray();
        parcel.setDataPosition(end);
        return bytes;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Read to " + parcel.dataPosition() + ", object ends at " + end);
        }
    }
}
