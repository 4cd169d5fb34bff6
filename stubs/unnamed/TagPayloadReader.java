// Stand-in (ExoPlayer FLV): reads one tag's payload into a track output.
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

public abstract class TagPayloadReader {
    public final TrackOutput output;

    public TagPayloadReader(TrackOutput output) {
        this.output = output;
    }

    public abstract boolean parseHeader(ParsableByteArray data) throws ParserException;

    public abstract boolean parsePayload(ParsableByteArray data, long timeUs) throws ParserException;

    /** Reads the tag header, then its payload when the header asks for it. */
    public final boolean consume(ParsableByteArray data, long timeUs) throws ParserException {
        return parseHeader(data) && parsePayload(data, timeUs);
    }
}
