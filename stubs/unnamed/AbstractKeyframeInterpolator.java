// Stand-in (Lottie keyframe animation): tracks a progress in [0, 1] over a keyframe list.
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.List;

public abstract class AbstractKeyframeInterpolator<T> implements Interpolator<T, T> {
    public final List<Keyframe<T>> keyframes;
    public LottieValueCallback<T> valueCallback;
    public float progress;

    public AbstractKeyframeInterpolator(List<Keyframe<T>> keyframes) {
        this.keyframes = keyframes;
    }

    public float getProgress() {
        return progress;
    }

    /** The frame at the progress, which runs from the first keyframe's start to the last one's end. */
    float frame() {
        Keyframe<T> first = keyframes.get(0), last = keyframes.get(keyframes.size() - 1);
        float end = last.endFrame == null ? last.startFrame : last.endFrame;
        return first.startFrame + progress * (end - first.startFrame);
    }

    /** The last keyframe that starts at or before the current frame. */
    public Keyframe<T> getCurrentKeyframe() {
        float frame = frame();
        Keyframe<T> current = keyframes.get(0);
        for (Keyframe<T> k : keyframes) {
            if (k.startFrame <= frame) current = k;
        }
        return current;
    }

    /** Progress within the current keyframe, from 0 at its start to 1 at its end. */
    public float getLinearProgress() {
        Keyframe<T> k = getCurrentKeyframe();
        if (k.endFrame == null || k.endFrame <= k.startFrame) return 0f;
        return Math.min(1f, (frame() - k.startFrame) / (k.endFrame - k.startFrame));
    }

    /** Hold keyframes (no interpolator) stay at their start value. */
    public float getInterpolatedProgress() {
        Keyframe<T> k = getCurrentKeyframe();
        return k.interpolator == null ? 0f : k.interpolator.getInterpolation(getLinearProgress());
    }
}
