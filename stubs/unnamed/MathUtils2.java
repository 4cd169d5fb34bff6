// Stand-in (gesture library MathUtils): clamps a value to a range.
package unnamed;

public final class MathUtils2 {
    public static float restrict(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
