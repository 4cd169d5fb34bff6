/*
 * Audio processor base that keeps the input format, a reusable direct output buffer and an
 * end-of-input flag. Subclasses record a new format with setInputFormat, get a cleared buffer from
 * ensureOutputBuffer, and can act in onFlush, onQueueEnded and onReset. getOutput hands the
 * pending buffer out once and leaves EMPTY_BUFFER in its place. isEnded uses that buffer together
 * with inputEnded to report that all output has been taken.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AudioProcessorBase implements AudioProcessor {

    @Override
    public final void reset() {
        // flush runs before the format is cleared, so onFlush still sees the old values, and
        // onReset runs last, after all state is back to its initial values.
        flush();
        buffer = AudioProcessor.EMPTY_BUFFER;
        sampleRate = -1;
        channelCount = -1;
        encoding = -1;
        onReset();
    }

    public boolean inputEnded;

    // -1 means the format value is not set
    public int channelCount = -1;

    public int sampleRate = -1;

    public int encoding = -1;

    public ByteBuffer buffer = AudioProcessor.EMPTY_BUFFER;

    /**
     * isEnded compares this by reference with EMPTY_BUFFER, so it must be set to that exact object
     * once consumed, not merely to an empty buffer.
     */
    public ByteBuffer outputBuffer = AudioProcessor.EMPTY_BUFFER;

    public void onReset() {
    }

    /**
     * Reuses buffer when its capacity is at least requiredOutput and allocates a native-order
     * direct buffer of exactly that size otherwise. For example, capacity 4096 with a request for
     * 8192 allocates 8192, and a later request for 1024 reuses it. The buffer also becomes
     * outputBuffer, so after clear it already counts as pending output.
     */
    public final ByteBuffer ensureOutputBuffer(int requiredOutput) {
        if (buffer.capacity() < requiredOutput) {
            buffer = ByteBuffer.allocateDirect(requiredOutput).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) buffer).clear();
        }
        outputBuffer = buffer;
        return buffer;
    }

    public void onFlush() {
    }

    /**
     * Returns true and stores all three values when any of them differs; a repeated identical call
     * returns false and changes nothing.
     */
    public final boolean setInputFormat(int sampleRate, int channelCount, int encoding) {
        if (sampleRate != this.sampleRate || channelCount != this.channelCount
                || encoding != this.encoding) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.encoding = encoding;
            return true;
        }
        return false;
    }

    public final boolean hasPendingOutput() {
        return outputBuffer.hasRemaining();
    }

    public void onQueueEnded() {
    }

    @Override
    public boolean isActive() {
        return sampleRate != -1;
    }

    @Override
    public int getChannelCount() {
        return channelCount;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getEncoding() {
        return encoding;
    }

    @Override
    public final void queueEndOfStream() {
        inputEnded = true;
        onQueueEnded();
    }

    @Override
    public ByteBuffer getOutput() {
        // The field is cleared before returning, so a second call returns EMPTY_BUFFER.
        ByteBuffer outputBuffer = this.outputBuffer;
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public boolean isEnded() {
        return inputEnded && outputBuffer == AudioProcessor.EMPTY_BUFFER;
    }

    @Override
    public final void flush() {
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        inputEnded = false;
        onFlush();
    }
}
