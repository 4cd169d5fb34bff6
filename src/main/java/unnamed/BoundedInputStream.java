/*
 * Passes reads through to the wrapped stream while counting the bytes they return, so remaining()
 * reports limit minus that count.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BoundedInputStream extends FilterInputStream {
    public final long limit;
    public long bytesRead;

    public BoundedInputStream(InputStream delegate, long limit) {
        super(delegate);
        this.limit = limit;
    }

    public final long remaining() {
        return limit - bytesRead;
    }

    @Override
    public final int read() throws IOException {
        int b = super.read();

        // -1 means end of stream and is not counted as a byte.
        if (b != -1) {
            bytesRead++;
        }

        return b;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);

        // Adds the number of bytes actually read, not the number requested. A request for 100 that
        // returns 30 adds 30.
        if (n != -1) {
            bytesRead += n;
        }

        return n;
    }
}
