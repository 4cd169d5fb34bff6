// Stand-in (Lottie animatable value): the keyframes of one property.
package unnamed;

import java.util.List;

public class AnimatableValue {
    public final List keyframes;

    public AnimatableValue(List keyframes) {
        this.keyframes = keyframes;
    }
}
