// Stand-in (ExoPlayer): finds no timestamp, so a seek goes by the byte estimate alone.
package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public class TsTimestampSeeker {
    final TimestampAdjuster scrTimestampAdjuster;

    public TsTimestampSeeker(TimestampAdjuster scrTimestampAdjuster, Object unused) {
        this.scrTimestampAdjuster = scrTimestampAdjuster;
    }

    public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) {
        return BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
    }
}
