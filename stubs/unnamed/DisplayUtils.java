// Stand-in (gesture library UnitsUtils): dp to pixels.
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils {
    public static float toPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
