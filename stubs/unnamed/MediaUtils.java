// Stand-in (ExoPlayer): the default buffer size of a track type, from ExoPlayer's DefaultLoadControl.
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;

public final class MediaUtils {
    public static int bufferSizeFor(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_DEFAULT: return DefaultLoadControl.DEFAULT_MUXED_BUFFER_SIZE;
            case C.TRACK_TYPE_AUDIO: return DefaultLoadControl.DEFAULT_AUDIO_BUFFER_SIZE;
            case C.TRACK_TYPE_VIDEO: return DefaultLoadControl.DEFAULT_VIDEO_BUFFER_SIZE;
            case C.TRACK_TYPE_TEXT: return DefaultLoadControl.DEFAULT_TEXT_BUFFER_SIZE;
            case C.TRACK_TYPE_METADATA: return DefaultLoadControl.DEFAULT_METADATA_BUFFER_SIZE;
            case C.TRACK_TYPE_CAMERA_MOTION: return DefaultLoadControl.DEFAULT_CAMERA_MOTION_BUFFER_SIZE;
            case C.TRACK_TYPE_NONE: return 0;
            default: throw new IllegalArgumentException();
        }
    }
}
