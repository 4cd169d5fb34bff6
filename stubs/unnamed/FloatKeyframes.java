// Stand-in (Lottie animatable value).
package unnamed;

import java.util.List;

public class FloatKeyframes extends AnimatableValue {
    public FloatKeyframes(List keyframes) {
        super(keyframes);
    }
}
