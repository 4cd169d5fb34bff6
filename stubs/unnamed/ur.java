// Stand-in (Lottie composition, obfuscated name): records whether a stroke uses a dash pattern.
package unnamed;

public class ur extends AnimationComposition {
    public boolean hasDashPattern;

    public void t(boolean hasDashPattern) {
        this.hasDashPattern = hasDashPattern;
    }
}
