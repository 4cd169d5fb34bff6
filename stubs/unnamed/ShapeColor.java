// Stand-in (Lottie animatable value).
package unnamed;

import java.util.List;

public class ShapeColor extends AnimatableValue {
    public ShapeColor(List keyframes) {
        super(keyframes);
    }
}
