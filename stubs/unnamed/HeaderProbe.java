// Stand-in (ExoPlayer Ogg): peeks one Ogg page header ("OggS", version 0, lacing values).
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import java.io.IOException;

public class HeaderProbe {
    public int type;
    public long granulePosition;
    public int headerSize;
    public int bodySize;

    /** Peeks a page header; returns false (or throws when not quiet) if there is none. */
    public boolean populate(ExtractorInput input, boolean quiet) throws IOException {
        byte[] b = new byte[255];
        if (!input.peekFully(b, 0, 27, true) || b[0] != 'O' || b[1] != 'g' || b[2] != 'g' || b[3] != 'S' || b[4] != 0) {
            if (quiet) return false;
            throw ParserException.createForMalformedContainer("expected OggS capture pattern", null);
        }
        type = b[5] & 0xFF;
        granulePosition = 0;
        for (int i = 13; i >= 6; i--) granulePosition = (granulePosition << 8) | (b[i] & 0xFF);
        int segments = b[26] & 0xFF;
        headerSize = 27 + segments;
        if (!input.peekFully(b, 0, segments, true)) return false;
        bodySize = 0;
        for (int i = 0; i < segments; i++) bodySize += b[i] & 0xFF;
        return true;
    }
}
