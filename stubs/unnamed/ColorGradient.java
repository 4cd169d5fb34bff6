// Stand-in (Lottie): handed on to Lottie's GradientColor.
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;

public class ColorGradient extends GradientColor {
    public ColorGradient(float[] positions, int[] colors) {
        super(positions, colors);
    }
}
