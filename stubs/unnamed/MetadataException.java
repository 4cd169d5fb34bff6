// Stand-in (XMPCore): handed on to XMPCore's XMPException (message and error code).
package unnamed;

import com.adobe.internal.xmp.XMPException;

public class MetadataException extends XMPException {
    public MetadataException(String message, int errorCode) {
        super(message, errorCode);
    }
}
