// Stand-in (Lottie): handed on to Lottie's Utils.dpScale.
package unnamed;

public final class DisplayScale {
    public static float dpScale() {
        return com.airbnb.lottie.utils.Utils.dpScale();
    }
}
