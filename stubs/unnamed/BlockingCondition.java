// Stand-in (ExoPlayer): handed on to ExoPlayer's ConditionVariable.
package unnamed;

import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ConditionVariable;

public class BlockingCondition extends ConditionVariable {
    public BlockingCondition(Clock clock) {
        super(clock);
    }
}
