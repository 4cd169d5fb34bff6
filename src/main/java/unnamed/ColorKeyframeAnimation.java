package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ColorKeyframeAnimation extends AbstractKeyframeAnimator<ColorGradient, ColorGradient> {
    public ColorKeyframeAnimation(List<Keyframe<ColorGradient>> list) {
        super(list);
    }

    @Override // unnamed.AbstractKeyframeAnimator
    public Interpolator<ColorGradient, ColorGradient> createInterpolator() {
        // Each call builds a new interpolator with its own reused result gradient.
        return new ColorKeyframeInterpolator(this.keyframes);
    }
}
