// Stand-in (ExoPlayer Ogg): the Vorbis stream reader.
package unnamed;

public class FrameReader extends BitstreamReader {
    public FrameReader() {
        super("audio/vorbis");
    }
}
