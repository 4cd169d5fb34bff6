// Stand-in (ReLinker ElfParser): reads unsigned 4-byte words from a file channel.
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class RandomAccessReader {
    final FileChannel channel;

    public RandomAccessReader(FileChannel channel) {
        this.channel = channel;
    }

    /** Reads the 4 bytes at offset into buffer, in the buffer's byte order, as an unsigned value. */
    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        buffer.position(0);
        buffer.limit(4);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, offset + buffer.position()) == -1) throw new EOFException();
        }
        buffer.position(0);
        return buffer.getInt() & 0xFFFFFFFFL;
    }
}
