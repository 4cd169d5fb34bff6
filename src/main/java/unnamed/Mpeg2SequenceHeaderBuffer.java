package unnamed;

import java.util.Arrays;

public final class Mpeg2SequenceHeaderBuffer {
    public static final byte[] START_CODE_PREFIX = {0, 0, 1};
    public byte[] buffer = new byte[128];
    public int bytesWritten;
    public int extensionLength;
    public boolean isFilling;

    /**
     * The int argument is ignored.
     */
    public Mpeg2SequenceHeaderBuffer(int initialCapacity) {}

    /**
     * Copies bytes from offset up to, but not including, limit, and only while filling.
     */
    public final void append(byte[] newData, int offset, int limit) {
        if (this.isFilling) {
            int readLength = limit - offset;
            if (this.buffer.length < this.bytesWritten + readLength) {
                // Grows to twice the needed size, e.g. 120 written plus 20 more gives a 280-byte
                // buffer.
                this.buffer = Arrays.copyOf(this.buffer, (this.bytesWritten + readLength) * 2);
            }
            System.arraycopy(newData, offset, this.buffer, this.bytesWritten, readLength);
            this.bytesWritten += readLength;
        }
    }

    public final void reset() {
        this.isFilling = false;
        this.bytesWritten = 0;
        this.extensionLength = 0;
    }

    /**
     * Filling starts on code 179. While filling, the first 181 records extensionLength and any
     * other code ends the header. bytesAlreadyPassed bytes of the new code already appended are
     * removed.
     */
    public final boolean onStartCode(int startCodeValue, int bytesAlreadyPassed) {
        if (this.isFilling) {
            this.bytesWritten -= bytesAlreadyPassed;
            if (this.extensionLength == 0 && startCodeValue == 181) {
                this.extensionLength = this.bytesWritten;
            } else {
                this.isFilling = false;
                return true;
            }
        } else if (startCodeValue == 179) {
            this.isFilling = true;
        }
        // The prefix is written only while filling, since append ignores it otherwise.
        append(START_CODE_PREFIX, 0, 3);
        return false;
    }
}
