/*
 * Declares render callbacks for size changes with rotation and ratio, viewport changes, and each
 * rendered frame.
 */
package unnamed;

public interface RenderListener {
  void onSizeChanged(int width, int height, int rotation, float ratio);

  void onViewportChanged(int width, int height);

  void onFrameRendered();
}
