// Stand-in (Lottie float keyframes, obfuscated name).
package unnamed;

import java.util.List;

public class fu extends AnimatableValue {
    public fu(List keyframes) {
        super(keyframes);
    }
}
