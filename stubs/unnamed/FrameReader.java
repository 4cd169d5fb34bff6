// Stand-in (ExoPlayer Ogg): the Vorbis stream reader.
package unnamed;

import com.google.android.exoplayer2.util.MimeTypes;

public class FrameReader extends BitstreamReader {
    public FrameReader() {
        super(MimeTypes.AUDIO_VORBIS);
    }
}
