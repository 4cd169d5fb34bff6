// Stand-in (ExoPlayer): handed on to ExoPlayer's BinarySearchSeeker.
package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

public class BinarySearchSeekMap extends BinarySearchSeeker {
    public BinarySearchSeekMap(PassThroughTimestampConverter converter, TsTimestampSeeker seeker, long durationUs,
            long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition,
            long approxBytesPerFrame, int minimumSearchRange) {
        super(converter::timeUsToTargetTime, seeker::searchForTimestamp, durationUs, floorTimePosition, ceilingTimePosition, floorBytePosition,
                ceilingBytePosition, approxBytesPerFrame, minimumSearchRange);
    }
}
