/*
 * Builds a binary-search seeker for MPEG transport streams and provides a big-endian int reader.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public final class TsSeekMap extends BinarySearchSeeker {
    public TsSeekMap(TimestampAdjuster scrTimestampAdjuster, long durationUs, long inputLength) {
        // Searches times from 0 to durationUs + 1 over bytes 0 to inputLength, using one TS packet
        // as the approximate bytes per frame.
        super(new BinarySearchSeeker.DefaultSeekTimestampConverter(), new TsTimestampSeeker(scrTimestampAdjuster, null)::searchForTimestamp, durationUs, 0, durationUs + 1, 0, inputLength, TsExtractor.TS_PACKET_SIZE, 1000);
    }

    /**
     * Joins four bytes most significant first, so 01 02 03 04 gives 0x01020304. Masking with 255
     * stops negative bytes from sign-extending, and offset + 3 must be within the array.
     */
    public static int readIntBigEndian(byte[] bytes, int offset) {
        return bytes[offset + 3] & 255 | ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
    }
}
