// Stand-in (Lottie scale parser): [x, y] in percent to a ScaleXY factor.
package unnamed;

import com.airbnb.lottie.value.ScaleXY;

public class ScaleValueParser implements KeyframeValueParser<ScaleXY> {
    public static final ScaleValueParser INSTANCE = new ScaleValueParser();

    @Override
    public ScaleXY parse(Object json, float scale) {
        return new ScaleXY(KeyframeListParser.number(json, 0) / 100f * scale, KeyframeListParser.number(json, 1) / 100f * scale);
    }
}
