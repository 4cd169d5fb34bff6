// Stand-in (Lottie): a keyframe read from JSON; unless it holds, it eases linearly to its end value.
package unnamed;

import android.view.animation.LinearInterpolator;
import com.airbnb.lottie.value.Keyframe;

public class AnimationKeyframe<T> extends Keyframe<T> {
    public AnimationKeyframe(T startValue, T endValue, float startFrame, boolean hold) {
        super(null, startValue, endValue, hold ? null : new LinearInterpolator(), startFrame, null);
    }

    /** A static value that holds over the whole animation. */
    public AnimationKeyframe(T value) {
        super(value);
    }
}
