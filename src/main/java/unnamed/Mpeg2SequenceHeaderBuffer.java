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
    public Mpeg2SequenceHeaderBuffer(int i) {}

    /**
     * Copies bytes from i up to, but not including, i2, and only while filling.
     */
    public final void append(byte[] bArr, int i, int i2) {
        if (this.isFilling) {
            int i3 = i2 - i;
            byte[] bArr2 = this.buffer;
            int length = bArr2.length;
            int i4 = this.bytesWritten;
            if (length < i4 + i3) {
                // Grows to twice the needed size, e.g. 120 written plus 20 more gives a 280-byte
                // buffer.
                this.buffer = Arrays.copyOf(bArr2, (i4 + i3) * 2);
            }
            System.arraycopy(bArr, i, this.buffer, this.bytesWritten, i3);
            this.bytesWritten += i3;
        }
    }

    public final void reset() {
        this.isFilling = false;
        this.bytesWritten = 0;
        this.extensionLength = 0;
    }

    /**
     * Filling starts on code 179. While filling, the first 181 records extensionLength and any
     * other code ends the header. i2 bytes of the new code already appended are removed.
     */
    public final boolean onStartCode(int i, int i2) {
        if (this.isFilling) {
            this.bytesWritten -= i2;
            if (this.extensionLength == 0 && i == 181) {
                this.extensionLength = this.bytesWritten;
            } else {
                this.isFilling = false;
                return true;
            }
        } else if (i == 179) {
            this.isFilling = true;
        }
        // The prefix is written only while filling, since append ignores it otherwise.
        append(START_CODE_PREFIX, 0, 3);
        return false;
    }
}
