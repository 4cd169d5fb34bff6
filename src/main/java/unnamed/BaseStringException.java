/*
 * A ParserException that carries only a message, with no cause and the content not flagged as
 * malformed.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;

public final class BaseStringException extends ParserException {
    public BaseStringException(String message) {
        // The data type is always C.DATA_TYPE_MEDIA, whatever the message.
        super(message, null, false, C.DATA_TYPE_MEDIA);
    }
}
