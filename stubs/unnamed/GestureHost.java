// Stand-in (gesture library GestureController): owns the settings, state and bounds of one view.
package unnamed;

import android.graphics.RectF;

public class GestureHost {
    public final ZoomSettings settings = new ZoomSettings();
    public final ZoomState state = new ZoomState();
    public final BoundsCalculator boundsCalculator = new BoundsCalculator(settings);

    public ZoomSettings getSettings() { return settings; }

    public ZoomState getState() { return state; }

    public BoundsCalculator getBoundsCalculator() { return boundsCalculator; }

    /** Brings zoom and position back within bounds, when bounds are on. */
    public void settle() {
        if (!settings.boundsEnabled) return;
        state.zoomTo(boundsCalculator.clampZoom(state.getZoom()), settings.getViewportWidth() / 2f, settings.getViewportHeight() / 2f);
        RectF area = new RectF();
        boundsCalculator.getMovementArea(state, area);
        state.translateTo(Math.max(area.left, Math.min(area.right, state.getX())), Math.max(area.top, Math.min(area.bottom, state.getY())));
    }
}
