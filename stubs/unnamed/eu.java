// Stand-in (Lottie colour keyframes, obfuscated name).
package unnamed;

import java.util.List;

public class eu extends AnimatableValue {
    public eu(List keyframes) {
        super(keyframes);
    }
}
