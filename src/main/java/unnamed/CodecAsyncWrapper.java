/*
 * Moves MediaCodec input queuing onto a dedicated HandlerThread. The caller's thread copies each
 * request into an InputBufferParams holder taken from a shared static pool and posts it as message
 * code 0 (plain) or 1 (secure). handleMessage makes the codec call and returns the holder to the
 * pool. A failure in the handler is parked in pendingError and rethrown on the caller's thread by
 * the next queue call. start must run before any queue call, since handler is null until then, and
 * flushAndWait drains pending work by posting code 2 and blocking until it is handled.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.android.exoplayer2.decoder.CryptoInfo;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecAsyncWrapper {
    /**
     * Static, so recycled holders are shared by every wrapper; access is guarded by synchronizing
     * on the deque itself.
     */
    public static final ArrayDeque messagePool = new ArrayDeque();
    /**
     * Static lock that serializes secure queue calls across all wrappers in the process.
     */
    public static final Object queueLock = new Object();
    public final MediaCodec codec;
    public final ConditionVariable conditionVariable;
    public Handler handler;
    public final HandlerThread handlerThread;
    /**
     * Holds only the first error; later errors are dropped by compareAndSet until
     * maybeThrowPendingError clears the slot.
     */
    public final AtomicReference pendingError;
    public boolean started;

    public CodecAsyncWrapper(MediaCodec mediaCodec, HandlerThread handlerThread) {
        this.codec = mediaCodec;
        this.handlerThread = handlerThread;
        this.conditionVariable = new ConditionVariable(Clock.DEFAULT);
        this.pendingError = new AtomicReference();
    }

    public static void handleMessage(CodecAsyncWrapper codecAsyncWrapper, Message message) {
        InputBufferParams params;
        int what = message.what;
        if (what != 0) {
            if (what != 1) {
                if (what != 2) {
                    // Any code other than 0, 1 or 2 is recorded as an IllegalStateException whose
                    // message is the code.
                    codecAsyncWrapper.pendingError.compareAndSet(null, new IllegalStateException(String.valueOf(message.what)));
                } else {
                    // Code 2 is the flush marker; opening the condition releases the thread
                    // blocked in flushAndWait.
                    codecAsyncWrapper.conditionVariable.open();
                }
                params = null;
            } else {
                params = (InputBufferParams) message.obj;
                int index = params.index;
                MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
                long presentationTimeUs = params.presentationTimeUs;
                int flags = params.flags;
                try {
                    synchronized (queueLock) {
                        codecAsyncWrapper.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                    }
                } catch (RuntimeException e) {
                    codecAsyncWrapper.pendingError.compareAndSet(null, e);
                }
            }
        } else {
            params = (InputBufferParams) message.obj;
            int index = params.index;
            int size = params.size;
            long presentationTimeUs = params.presentationTimeUs;
            int flags = params.flags;
            try {
                codecAsyncWrapper.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
            } catch (RuntimeException e2) {
                codecAsyncWrapper.pendingError.compareAndSet(null, e2);
            }
        }
        // The holder goes back to the pool only after the codec call, so a caller must not touch a
        // holder once it has been posted.
        if (params != null) {
            synchronized (messagePool) {
                messagePool.add(params);
            }
        }
    }

    public static InputBufferParams obtainHolder() {
        synchronized (messagePool) {
            if (messagePool.isEmpty()) {
                return new InputBufferParams();
            }
            return (InputBufferParams) messagePool.removeFirst();
        }
    }

    /**
     * Reuses target when it is at least as long as source, else returns a fresh copy. For example,
     * a 16-byte source into a 16-byte target fills it in place, while a null or 8-byte target
     * yields a new 16-byte array. Entries past source.length keep their old values, and a null
     * source returns target unchanged.
     */
    public static byte[] copyArray(byte[] source, byte[] target) {
        if (source == null) {
            return target;
        }
        if (target != null && target.length >= source.length) {
            System.arraycopy(source, 0, target, 0, source.length);
            return target;
        }
        return Arrays.copyOf(source, source.length);
    }

    /**
     * Same reuse rule as copyArray, applied to int arrays.
     */
    public static int[] copyIntArray(int[] source, int[] target) {
        if (source == null) {
            return target;
        }
        if (target != null && target.length >= source.length) {
            System.arraycopy(source, 0, target, 0, source.length);
            return target;
        }
        return Arrays.copyOf(source, source.length);
    }

    public final void flushAndWait() {
        if (this.started) {
            try {
                // Discards queued messages; the holders inside them are not returned to the pool.
                this.handler.removeCallbacksAndMessages(null);
                this.conditionVariable.close();
                this.handler.obtainMessage(2).sendToTarget();
                this.conditionVariable.block();
            } catch (InterruptedException e) {
                // Restores the interrupt flag before turning the checked exception into an
                // unchecked one.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        maybeThrowPendingError();
        InputBufferParams params = obtainHolder();
        params.set(index, 0, size, presentationTimeUs, flags);
        this.handler.obtainMessage(0, params).sendToTarget();
    }

    public final void queueSecureInputBuffer(int index, int offset, CryptoInfo cryptoData, long presentationTimeUs, int flags) {
        maybeThrowPendingError();
        InputBufferParams params = obtainHolder();
        params.set(index, 0, 0, presentationTimeUs, flags);
        // The holder's CryptoInfo is reused between requests, so its arrays are overwritten in
        // place when they are large enough.
        MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
        cryptoInfo.numSubSamples = cryptoData.numSubSamples;
        cryptoInfo.numBytesOfClearData = copyIntArray(cryptoData.numBytesOfClearData, cryptoInfo.numBytesOfClearData);
        cryptoInfo.numBytesOfEncryptedData = copyIntArray(cryptoData.numBytesOfEncryptedData, cryptoInfo.numBytesOfEncryptedData);
        // Throws NullPointerException when both the incoming key and the pooled key are null; the
        // iv line below behaves the same way.
        cryptoInfo.key = Objects.requireNonNull(copyArray(cryptoData.key, cryptoInfo.key));
        cryptoInfo.iv = Objects.requireNonNull(copyArray(cryptoData.iv, cryptoInfo.iv));
        cryptoInfo.mode = cryptoData.mode;
        // CryptoInfo.Pattern exists only from API 24, so on older devices no pattern is set.
        if (Util.SDK_INT >= 24) {
            cryptoInfo.setPattern(new MediaCodec.CryptoInfo.Pattern(cryptoData.encryptedBlocks, cryptoData.clearBlocks));
        }
        this.handler.obtainMessage(1, params).sendToTarget();
    }

    public final void shutdown() {
        if (this.started) {
            flushAndWait();
            // A wrapper is single-use: calling start after this would start the same HandlerThread
            // a second time, which Thread rejects.
            this.handlerThread.quit();
        }
        this.started = false;
    }

    public final void start() {
        if (!this.started) {
            this.handlerThread.start();
            this.handler = new CodecHandler(this, this.handlerThread.getLooper());
            this.started = true;
        }
    }

    public final void maybeThrowPendingError() {
        // getAndSet clears the slot, so each stored error is thrown once.
        RuntimeException runtimeException = (RuntimeException) this.pendingError.getAndSet(null);
        if (runtimeException != null) {
            throw runtimeException;
        }
    }
}
