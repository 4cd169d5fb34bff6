package unnamed;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ColorKeyframeInterpolator extends AbstractKeyframeInterpolator<GradientColor> {
    public final GradientColor resultColor;

    public ColorKeyframeInterpolator(List<Keyframe<GradientColor>> list) {
        super(list);
        int i = 0;
        // An empty list throws here; a null start value gives a zero-sized gradient.
        GradientColor startValue = list.get(0).startValue;
        i = startValue != null ? startValue.getSize() : i;
        this.resultColor = new GradientColor(new float[i], new int[i]);
    }

    @Override
    public GradientColor getValue(Keyframe<GradientColor> keyframe, float f) {
        // The same instance is returned on every call, so callers must copy it to keep a value.
        this.resultColor.lerp(keyframe.startValue, keyframe.endValue, f);
        return this.resultColor;
    }
}
