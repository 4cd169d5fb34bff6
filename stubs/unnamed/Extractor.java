// Stand-in (ExoPlayer): an extractor, without ExoPlayer's release().
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import java.io.IOException;

public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException;

    void init(ExtractorOutput output);

    /**
     * Unlike ExoPlayer's Extractor, this stub declares no RESULT_CONTINUE, RESULT_SEEK or
     * RESULT_END_OF_INPUT constants for read's result.
     */
    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    void seek(long position, long timeUs);
}
