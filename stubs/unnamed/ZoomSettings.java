// Stand-in (gesture library Settings): the viewport and which gestures are on.
package unnamed;

public class ZoomSettings {
    public boolean exitEnabled = true;
    public boolean panEnabled = true;
    public int viewportWidth;
    public int viewportHeight;
    public boolean boundsEnabled = true;
    public int boundsDisableCount;

    public boolean isExitEnabled() { return exitEnabled; }

    public boolean isPanEnabled() { return panEnabled; }

    public int getViewportWidth() { return viewportWidth; }

    public int getViewportHeight() { return viewportHeight; }

    public void enableBounds() { boundsEnabled = --boundsDisableCount <= 0; }

    public void disableBounds() { boundsEnabled = ++boundsDisableCount <= 0; }
}
