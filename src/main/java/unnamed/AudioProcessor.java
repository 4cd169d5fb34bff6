/*
 * Defines a buffer-in, buffer-out audio stage. configure declares the input sample rate, channel
 * count and encoding, and may throw UnhandledFormatException. queueInput and getOutput move the
 * data, while queueEndOfStream, isEnded, flush and reset handle the end of the stream and the
 * stage's state.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessor {
    boolean configure(int sampleRate, int channelCount, int encoding) throws UnhandledFormatException;

    boolean isActive();

    int getChannelCount();

    int getEncoding();

    int getSampleRate();

    void queueInput(ByteBuffer buffer);

    void queueEndOfStream();

    ByteBuffer getOutput();

    boolean isEnded();

    void flush();

    /**
     * A shared buffer with zero capacity, allocated direct and in native byte order.
     */
    ByteBuffer EMPTY_BUFFER =
            ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    void reset();

    final class UnhandledFormatException extends Exception {

        public UnhandledFormatException(int sampleRate, int channelCount, int encoding) {
            super("Unhandled format: " + sampleRate + " Hz, " + channelCount + " channels in encoding " + encoding);
        }

    }
}
