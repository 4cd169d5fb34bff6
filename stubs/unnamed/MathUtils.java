// Stand-in (Lottie): handed on to Lottie's MiscUtils.
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;

public final class MathUtils {
    public static int lerp(int a, int b, float fraction) {
        return MiscUtils.lerp(a, b, fraction);
    }
}
