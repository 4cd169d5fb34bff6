// Stand-in (Lottie integer keyframes, obfuscated name).
package unnamed;

import java.util.List;

public class hu extends AnimatableValue {
    public hu(List keyframes) {
        super(keyframes);
    }
}
