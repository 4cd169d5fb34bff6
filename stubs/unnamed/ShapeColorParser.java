// Stand-in (Lottie colour parser): [r, g, b, a] with parts in 0..1 (or 0..255) to an ARGB int.
package unnamed;

import android.graphics.Color;
import java.util.List;

public class ShapeColorParser implements KeyframeValueParser<Integer> {
    public static final ShapeColorParser INSTANCE = new ShapeColorParser();

    @Override
    public Integer parse(Object json, float scale) {
        List parts = (List) json;
        float[] c = new float[4];
        boolean unit = true;
        for (int i = 0; i < 4; i++) {
            c[i] = i < parts.size() ? KeyframeListParser.number(parts, i) : 1f;
            if (c[i] > 1f) unit = false;
        }
        float f = unit ? 255f : 1f;
        return Color.argb((int) (c[3] * f), (int) (c[0] * f), (int) (c[1] * f), (int) (c[2] * f));
    }
}
