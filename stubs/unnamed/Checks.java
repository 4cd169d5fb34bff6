// Stand-in (ExoPlayer): handed on to ExoPlayer's Assertions.
package unnamed;

import com.google.android.exoplayer2.util.Assertions;

public final class Checks {
    public static <T> T checkNotNull(T reference) {
        return Assertions.checkNotNull(reference);
    }
}
