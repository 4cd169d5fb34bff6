// Stand-in (ExoPlayer): the default clock, handed on to ExoPlayer's Clock.
package unnamed;

import com.google.android.exoplayer2.util.Clock;

public interface TimeSource {
    Clock DEFAULT = Clock.DEFAULT;
}
