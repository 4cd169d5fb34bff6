/*
 * Animates gradient colors between keyframes; createInterpolator returns a new
 * ColorKeyframeInterpolator over this animation's keyframe list on every call.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ColorKeyframeAnimation extends AbstractKeyframeAnimator<GradientColor, GradientColor> {
    public ColorKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
    }

    @Override // unnamed.AbstractKeyframeAnimator
    public Interpolator<GradientColor, GradientColor> createInterpolator() {
        return new ColorKeyframeInterpolator(this.keyframes);
    }
}
