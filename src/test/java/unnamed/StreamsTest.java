package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import org.junit.Test;

public class StreamsTest {
    @Test
    public void countingStreamCountsBytesReadAgainstItsLimit() throws Exception {
        BoundedInputStream in = new BoundedInputStream(new ByteArrayInputStream(new byte[8]), 10);
        in.read();
        assertEquals(3, in.read(new byte[3], 0, 3));
        assertEquals(6, in.remaining());
        in.read(new byte[10], 0, 10);
        assertEquals(-1, in.read());
        assertEquals(2, in.remaining());
    }
}
