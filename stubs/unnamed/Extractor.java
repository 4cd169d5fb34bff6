// Stand-in (ExoPlayer): an extractor writing to a DataSpec output.
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import java.io.IOException;

public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException;

    void init(DataSpec output);

    int read(ExtractorInput input, ExtractorInput2 seekPosition) throws IOException;

    void seek(long position, long timeUs);
}
