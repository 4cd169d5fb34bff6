// Stand-in (Lottie float parser): a number (or the first of an array) times the scale.
package unnamed;

public class FloatValueReader implements KeyframeValueParser<Float> {
    public static final FloatValueReader INSTANCE = new FloatValueReader();

    @Override
    public Float parse(Object json, float scale) {
        return KeyframeListParser.number(json, 0) * scale;
    }
}
