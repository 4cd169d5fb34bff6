// Stand-in (Lottie animatable value).
package unnamed;

import java.util.List;

public class IntKeyframes extends AnimatableValue {
    public IntKeyframes(List keyframes) {
        super(keyframes);
    }
}
