// Stand-in (Lottie): gives the value between a keyframe's start and end at a progress.
package unnamed;

import com.airbnb.lottie.value.Keyframe;

public interface Interpolator<K, A> {
    A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
