package unnamed;

import com.adobe.internal.xmp.XMPError;
import com.adobe.internal.xmp.XMPException;

/**
 * Utility Class for XPath related methods
 */
public final class XPathUtils {

    /**
     * XPath indexes start at 1. Example: index 3 gives "exp[3]", and -1 gives "exp[last()]". Zero
     * or any other negative value throws error XMPError.BADINDEX (104).
     */
    public static String appendIndex(final String exp, int index)
            throws XMPException {
        String retval = exp + "[";
        if (index > 0)
            retval += index;
        else if (index == -1)
            retval += "last()";
        else
            throw new XMPException(
                    "Array index must be larger than zero",
                    XMPError.BADINDEX);
        retval += "]";
        return retval;
    }
}
