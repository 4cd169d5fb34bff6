// Stand-in (ExoPlayer Ogg): the FLAC stream reader.
package unnamed;

import com.google.android.exoplayer2.util.MimeTypes;

public class MagicHeaderReader extends BitstreamReader {
    public MagicHeaderReader() {
        super(MimeTypes.AUDIO_FLAC);
    }
}
