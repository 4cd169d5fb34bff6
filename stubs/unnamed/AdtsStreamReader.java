// Stand-in (ExoPlayer Ogg): the Opus stream reader.
package unnamed;

import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;

public class AdtsStreamReader extends BitstreamReader {
    public AdtsStreamReader() {
        super(MimeTypes.AUDIO_OPUS);
    }

    /** True when the data starts with the "OpusHead" signature. */
    public static boolean verifyBitstreamType(ParsableByteArray data) {
        if (data.bytesLeft() < 8) return false;
        byte[] head = new byte[8];
        data.readBytes(head, 0, 8);
        return "OpusHead".equals(new String(head, java.nio.charset.StandardCharsets.US_ASCII));
    }
}
