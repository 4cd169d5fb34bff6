// Stand-in (ExoPlayer Ogg): the FLAC stream reader.
package unnamed;

public class MagicHeaderReader extends BitstreamReader {
    public MagicHeaderReader() {
        super("audio/flac");
    }
}
