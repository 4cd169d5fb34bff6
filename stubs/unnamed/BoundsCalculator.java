// Stand-in (gesture library StateController): zoom limits and where an image of the given size may move.
package unnamed;

import android.graphics.RectF;

public class BoundsCalculator {
    final ZoomSettings settings;
    public float imageWidth;
    public float imageHeight;
    public float maxZoom = 4f;

    public BoundsCalculator(ZoomSettings settings) {
        this.settings = settings;
    }

    /** The zoom at which the image just fits the viewport. */
    public float getFitZoom(ZoomState state) {
        if (imageWidth == 0 || imageHeight == 0) return 1f;
        return Math.min(settings.getViewportWidth() / imageWidth, settings.getViewportHeight() / imageHeight);
    }

    public float clampZoom(float zoom) {
        return Math.max(getFitZoom(null), Math.min(maxZoom, zoom));
    }

    /** The range of x and y in which the zoomed image still covers (or is centred in) the viewport. */
    public void getMovementArea(ZoomState state, RectF out) {
        float w = imageWidth * state.getZoom(), h = imageHeight * state.getZoom();
        float dx = settings.getViewportWidth() - w, dy = settings.getViewportHeight() - h;
        out.set(Math.min(0, dx), Math.min(0, dy), Math.max(0, dx), Math.max(0, dy));
        if (dx > 0) out.left = out.right = dx / 2;
        if (dy > 0) out.top = out.bottom = dy / 2;
    }
}
