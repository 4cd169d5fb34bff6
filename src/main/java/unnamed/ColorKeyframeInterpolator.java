/*
 * Blends the start and end gradient colors of a keyframe into one reused result object.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ColorKeyframeInterpolator extends AbstractKeyframeInterpolator<GradientColor> {
    public final GradientColor resultColor;

    public ColorKeyframeInterpolator(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        // An empty keyframe list throws here; a null first start value leaves both result arrays
        // at length 0.
        int size = 0;
        GradientColor startValue = keyframes.get(0).startValue;
        size = startValue != null ? startValue.getSize() : size;
        this.resultColor = new GradientColor(new float[size], new int[size]);
    }

    @Override
    public GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        this.resultColor.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        // The same object comes back on every call, so a result a caller holds changes on the next
        // call.
        return this.resultColor;
    }
}
