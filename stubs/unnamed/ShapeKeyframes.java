// Stand-in (Lottie animatable value).
package unnamed;

import java.util.List;

public class ShapeKeyframes extends AnimatableValue {
    public ShapeKeyframes(List keyframes) {
        super(keyframes);
    }
}
