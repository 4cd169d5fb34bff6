// Stand-in (gesture library State): the image's position and zoom.
package unnamed;

public class ZoomState {
    static final float EPSILON = 0.001f;
    float x;
    float y;
    float zoom = 1f;

    public float getX() { return x; }

    public float getY() { return y; }

    public float getZoom() { return zoom; }

    public void translateTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void translateBy(float dx, float dy) {
        translateTo(x + dx, y + dy);
    }

    /** Zooms by factor about the pivot, which stays where it is on screen. */
    public void zoomBy(float factor, float pivotX, float pivotY) {
        x = pivotX - (pivotX - x) * factor;
        y = pivotY - (pivotY - y) * factor;
        zoom *= factor;
    }

    public void zoomTo(float zoom, float pivotX, float pivotY) {
        zoomBy(zoom / this.zoom, pivotX, pivotY);
    }

    /** The sign of a - b, taking values closer than EPSILON as equal. */
    public static int compare(float a, float b) {
        return a > b + EPSILON ? 1 : a < b - EPSILON ? -1 : 0;
    }

    public static boolean isEqual(float a, float b) {
        return compare(a, b) == 0;
    }
}
