// Stand-in (Lottie): an animatable value made of keyframes, which creates its interpolator.
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public abstract class AbstractKeyframeAnimator<K, A> {
    public final List<Keyframe<K>> keyframes;

    public AbstractKeyframeAnimator(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract Interpolator<K, A> createInterpolator();
}
