// Stand-in (Lottie animatable value).
package unnamed;

import java.util.List;

public class ScaleKeyframes extends AnimatableValue {
    public ScaleKeyframes(List keyframes) {
        super(keyframes);
    }
}
