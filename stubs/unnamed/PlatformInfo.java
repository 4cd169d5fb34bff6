// Stand-in (ExoPlayer): handed on to ExoPlayer's Util.SDK_INT.
package unnamed;

public final class PlatformInfo {
    public static final int SDK_INT = com.google.android.exoplayer2.util.Util.SDK_INT;
}
