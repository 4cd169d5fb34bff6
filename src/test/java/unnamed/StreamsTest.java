/*
 * Tests two stream wrappers: BoundedInputStream's count of bytes read against its limit, and
 * HttpConnectionInputStream closing a connection whose body cannot be opened.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;

public class StreamsTest {
    @Test
    public void countingStreamCountsBytesReadAgainstItsLimit() throws Exception {
        BoundedInputStream in = new BoundedInputStream(new ByteArrayInputStream(new byte[8]), 10);
        in.read();
        assertEquals(3, in.read(new byte[3], 0, 3));
        // One byte from read() plus three from the array read leaves 10 - 4 = 6.
        assertEquals(6, in.remaining());
        in.read(new byte[10], 0, 10);
        assertEquals(-1, in.read());
        // The source holds only 4 more of its 8 bytes, so 8 are counted and 2 remain, and reaching
        // end of stream changes nothing.
        assertEquals(2, in.remaining());
    }

    @Test
    public void closingAnErrorResponseWithoutBodyDisconnects() throws Exception {
        boolean[] disconnected = {false};
        HttpURLConnection connection = new HttpURLConnection(new URL("http://127.0.0.1/missing")) {
            @Override public InputStream getInputStream() throws FileNotFoundException { throw new FileNotFoundException(); }
            @Override public void disconnect() { disconnected[0] = true; }
            @Override public boolean usingProxy() { return false; }
            @Override public void connect() { }
        };
        new HttpConnectionInputStream(connection).close();
        assertTrue(disconnected[0]);
    }
}
