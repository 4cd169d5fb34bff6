// Stand-in (Lottie shape fill): the parsed fill of a shape.
package unnamed;

import android.graphics.Path;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;

public class FillModel {
    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final AnimatableColorValue color;
    /**
     * Lottie's ShapeFill holds opacity as an AnimatableIntegerValue; this stub holds an
     * IntKeyframeAnimator instead.
     */
    public final IntKeyframeAnimator opacity;
    public final boolean hidden;

    public FillModel(String name, boolean fillEnabled, Path.FillType fillType, AnimatableColorValue color,
            IntKeyframeAnimator opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }
}
