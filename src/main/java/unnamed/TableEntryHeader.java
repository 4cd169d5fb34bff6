/*
 * Reads one fixed-size table entry's fields from a reader, using the header's byte order and table
 * layout.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table entry whose 4-byte fields are read at fixed offsets within the header's table.
 */
public class TableEntryHeader extends AbstractTableEntry {
  public TableEntryHeader(RandomAccessReader reader,
                          HeaderInfo header,
                          long offset) throws IOException {
    ByteBuffer buf = ByteBuffer.allocate(4);
    buf.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // offset is an entry index: with tableOffset 64 and entrySize 56, index 2 starts at byte 176.
    long baseOffset = header.tableOffset + offset * header.entrySize;
    this.type = reader.readWord(buf, baseOffset);
    this.offset = reader.readWord(buf, baseOffset + 4);
    this.virtualAddress = reader.readWord(buf, baseOffset + 8);
    this.memorySize = reader.readWord(buf, baseOffset + 20);
  }
}
