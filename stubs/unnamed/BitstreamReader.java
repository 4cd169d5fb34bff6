// Stand-in (ExoPlayer Ogg stream readers): writes each Ogg page body as one sample of the reader's format.
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.TrackOutput;
import java.io.IOException;

public abstract class BitstreamReader {
    final String mimeType;
    TrackOutput trackOutput;
    long pageIndex;

    BitstreamReader(String mimeType) {
        this.mimeType = mimeType;
    }

    public void init(ExtractorOutput output, TrackOutput trackOutput) {
        this.trackOutput = trackOutput;
        trackOutput.format(new Format.Builder().setSampleMimeType(mimeType).build());
    }

    /** Returns 0 after a page was read, or -1 at the end of input. */
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        HeaderProbe page = new HeaderProbe();
        if (!page.populate(input, true)) return -1;
        input.skipFully(page.headerSize);
        int done = 0;
        while (done < page.bodySize) done += trackOutput.sampleData(input, page.bodySize - done, false);
        trackOutput.sampleMetadata(pageIndex++, 1, page.bodySize, 0, null);
        return 0;
    }

    public void seek(long position, long timeUs) {
        pageIndex = 0;
    }
}
