// Stand-in (Lottie animatable value).
package unnamed;

import java.util.List;

public class TextKeyframes extends AnimatableValue {
    public TextKeyframes(List keyframes) {
        super(keyframes);
    }
}
