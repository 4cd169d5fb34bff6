// Stand-in (Lottie integer parser): a number (or the first of an array) times the scale, rounded.
package unnamed;

public class VectorValueParser implements KeyframeValueParser<Integer> {
    public static final VectorValueParser INSTANCE = new VectorValueParser();

    @Override
    public Integer parse(Object json, float scale) {
        return Math.round(KeyframeListParser.number(json, 0) * scale);
    }
}
