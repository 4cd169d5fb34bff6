// Stand-in (ExoPlayer): handed on to ExoPlayer's ParserException.
package unnamed;

import com.google.android.exoplayer2.ParserException;

public class MediaParseException extends ParserException {
    public MediaParseException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
    }
}
