// Stand-in (Lottie animatable value).
package unnamed;

import java.util.List;

public class ColorKeyframes extends AnimatableValue {
    public ColorKeyframes(List keyframes) {
        super(keyframes);
    }
}
