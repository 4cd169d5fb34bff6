// Stand-in (Lottie gradient parser): the given number of [position, r, g, b] stops to a ColorGradient.
package unnamed;

import android.graphics.Color;

public class IntValueParser implements KeyframeValueParser<ColorGradient> {
    final int points;

    public IntValueParser(int points) {
        this.points = points;
    }

    @Override
    public ColorGradient parse(Object json, float scale) {
        float[] positions = new float[points];
        int[] colors = new int[points];
        for (int i = 0; i < points; i++) {
            positions[i] = KeyframeListParser.number(json, i * 4);
            colors[i] = Color.rgb((int) (KeyframeListParser.number(json, i * 4 + 1) * 255),
                    (int) (KeyframeListParser.number(json, i * 4 + 2) * 255), (int) (KeyframeListParser.number(json, i * 4 + 3) * 255));
        }
        return new ColorGradient(positions, colors);
    }
}
