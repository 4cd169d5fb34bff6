/*
 * Declares callbacks for an audio renderer's lifecycle and decoder events, plus an EventDispatcher
 * that relays each event to a listener on the thread of a given Handler. Each public dispatcher
 * method captures its arguments in a lambda and posts it. When the handler runs the lambda, the
 * matching private invoke method calls the listener. With a null listener the handler is dropped
 * and each method except disabled does nothing.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Assertions;

import android.os.Handler;

import com.google.android.exoplayer2.Format;

public interface AudioRendererEventListener {

  void onAudioEnabled(DecoderCounters counters);

  void onAudioSessionId(int audioSessionId);

  void onAudioDecoderInitialized(
    String decoderName,
    long initializedTimestampMs,
    long initializationDurationMs
  );

  void onAudioInputFormatChanged(Format format);

  void onAudioSinkUnderrun(
    int bufferSize,
    long bufferSizeMs,
    long elapsedSinceLastFeedMs
  );

  void onAudioDisabled(DecoderCounters counters);

  final class EventDispatcher {

    public final Handler handler;

    public final AudioRendererEventListener listener;

    public EventDispatcher(
      Handler handler,
      AudioRendererEventListener listener
    ) {
      // A handler is required only when there is a listener; checkNotNull throws if it is missing
      // then, and with no listener the field is set to null instead.
      this.handler = listener != null ? Assertions.checkNotNull(handler) : null;
      this.listener = listener;
    }

    public void enabled(final DecoderCounters decoderCounters) {
      if (listener != null) {
        // Runnables posted to the same Handler run in posting order on its thread, so the listener
        // sees events in the order the dispatcher was called.
        handler.post(() -> invokeAudioEnabled(decoderCounters));
      }
    }

    public void decoderInitialized(
      final String decoderName,
      final long initializedTimestampMs,
      final long initializationDurationMs
    ) {
      if (listener != null) {
        handler.post(() ->
          invokeAudioDecoderInitialized(
            decoderName,
            initializedTimestampMs,
            initializationDurationMs
          )
        );
      }
    }

    public void inputFormatChanged(final Format format) {
      if (listener != null) {
        handler.post(() -> invokeAudioInputFormatChanged(format));
      }
    }

    public void audioTrackUnderrun(
      final int bufferSize,
      final long bufferSizeMs,
      final long elapsedSinceLastFeedMs
    ) {
      if (listener != null) {
        handler.post(() ->
          invokeAudioSinkUnderrun(
            bufferSize,
            bufferSizeMs,
            elapsedSinceLastFeedMs
          )
        );
      }
    }

    public void disabled(final DecoderCounters counters) {
      // ensureUpdated runs here on the calling thread and again on the handler thread before
      // delivery, so counter values written by the renderer are visible to the listener on the
      // other thread. It runs even when there is no listener.
      counters.ensureUpdated();
      if (listener != null) {
        handler.post(() -> invokeAudioDisabled(counters));
      }
    }

    public void audioSessionId(final int audioSessionId) {
      if (listener != null) {
        handler.post(() -> invokeAudioSessionId(audioSessionId));
      }
    }

    private void invokeAudioInputFormatChanged(Format format) {
      listener.onAudioInputFormatChanged(format);
    }

    private void invokeAudioDisabled(DecoderCounters counters) {
      counters.ensureUpdated();
      listener.onAudioDisabled(counters);
    }

    private void invokeAudioEnabled(DecoderCounters decoderCounters) {
      listener.onAudioEnabled(decoderCounters);
    }

    private void invokeAudioSinkUnderrun(
      int bufferSize,
      long bufferSizeMs,
      long elapsedSinceLastFeedMs
    ) {
      listener.onAudioSinkUnderrun(
        bufferSize,
        bufferSizeMs,
        elapsedSinceLastFeedMs
      );
    }

    private void invokeAudioSessionId(int audioSessionId) {
      listener.onAudioSessionId(audioSessionId);
    }

    private void invokeAudioDecoderInitialized(
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs
    ) {
      listener.onAudioDecoderInitialized(
        decoderName,
        initializedTimestampMs,
        initializationDurationMs
      );
    }
  }
}
