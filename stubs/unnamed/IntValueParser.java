// Stand-in (Lottie gradient parser): the given number of [position, r, g, b] stops to a GradientColor.
package unnamed;

import android.graphics.Color;
import com.airbnb.lottie.model.content.GradientColor;

public class IntValueParser implements KeyframeValueParser<GradientColor> {
    final int points;

    public IntValueParser(int points) {
        this.points = points;
    }

    @Override
    public GradientColor parse(Object json, float scale) {
        float[] positions = new float[points];
        int[] colors = new int[points];
        // Opacity stops after the first points*4 numbers are ignored here, whereas Lottie's
        // gradient parser applies them as alpha.
        for (int i = 0; i < points; i++) {
            positions[i] = KeyframeListParser.number(json, i * 4);
            colors[i] = Color.rgb((int) (KeyframeListParser.number(json, i * 4 + 1) * 255),
                    (int) (KeyframeListParser.number(json, i * 4 + 2) * 255), (int) (KeyframeListParser.number(json, i * 4 + 3) * 255));
        }
        return new GradientColor(positions, colors);
    }
}
