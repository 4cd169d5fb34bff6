// Stand-in (ExoPlayer): finds no timestamp, so a seek goes by the byte estimate alone.
package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;

public class TsTimestampSeeker {
    final TimestampCorrector corrector;

    public TsTimestampSeeker(TimestampCorrector corrector, Object unused) {
        this.corrector = corrector;
    }

    public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) {
        return BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
    }
}
