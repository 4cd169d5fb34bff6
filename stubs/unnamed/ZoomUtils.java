// Stand-in (gesture library GravityUtils): the zoom pivot is the viewport centre.
package unnamed;

import android.graphics.Point;

public final class ZoomUtils {
    public static void getPivot(ZoomSettings settings, Point out) {
        out.set(settings.getViewportWidth() / 2, settings.getViewportHeight() / 2);
    }
}
