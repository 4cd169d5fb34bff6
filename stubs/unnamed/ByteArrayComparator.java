// Stand-in (Volley ByteArrayPool's comparator): orders byte arrays by length.
package unnamed;

import java.util.Comparator;

public class ByteArrayComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] a, byte[] b) {
        return a.length - b.length;
    }
}
