/*
 * Writes into outMatrix the image matrix that an ImageView scale type gives for a drawable size
 * and a view size. CENTER, CENTER_CROP and CENTER_INSIDE are computed here. FIT_XY, FIT_START,
 * FIT_CENTER and FIT_END go through toScaleToFit and setRectToRect, and any other type copies
 * currentImageMatrix. srcRect and dstRect are static and reused by every call, so calls must not
 * overlap across threads.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

public class ScaleTypeMatrix {

    public static void computeMatrix(
            ImageView.ScaleType scaleType,
            int drawableWidth,
            int drawableHeight,
            int viewWidth,
            int viewHeight,
            Matrix currentImageMatrix,
            Matrix outMatrix) {
        if (ImageView.ScaleType.CENTER == scaleType) {
            // Translates without scaling. Example: a 100x50 drawable in a 200x200 view moves to
            // (50, 75).
            outMatrix.setTranslate(
                    (viewWidth - drawableWidth) * 0.5f,
                    (viewHeight - drawableHeight) * 0.5f);
        } else if (ImageView.ScaleType.CENTER_CROP == scaleType) {
            float scale;
            float dx = 0, dy = 0;
            // Compares aspect ratios by cross-multiplying instead of dividing. A relatively wider
            // drawable is scaled to the view height and its sides are cropped. Example: 400x200 in
            // 100x100 gives 40000 > 20000, scale 0.5, dx = (100 - 200) * 0.5 = -50, dy = 0.
            if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
                // The division is in float, so a zero drawable dimension yields Infinity or NaN
                // rather than an exception.
                scale = viewHeight / (float) drawableHeight;
                dx = (viewWidth - drawableWidth * scale) * 0.5f;
            } else {
                scale = viewWidth / (float) drawableWidth;
                dy = (viewHeight - drawableHeight * scale) * 0.5f;
            }
            outMatrix.setScale(scale, scale);
            outMatrix.postTranslate(dx, dy);
        } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
            float scale;
            // Never enlarges the drawable. Example: 50x50 in 200x100 keeps scale 1 with offset
            // (75, 25). 400x100 in 200x200 takes min(0.5, 2) = 0.5, giving 200x50 at (0, 75).
            if (drawableWidth <= viewWidth && drawableHeight <= viewHeight) {
                scale = 1.0f;
            } else {
                scale = Math.min(
                        viewWidth / (float) drawableWidth,
                        viewHeight / (float) drawableHeight);
            }
            float dx = (viewWidth - drawableWidth * scale) * 0.5f;
            float dy = (viewHeight - drawableHeight * scale) * 0.5f;
            outMatrix.setScale(scale, scale);
            outMatrix.postTranslate(dx, dy);
        } else {
            Matrix.ScaleToFit scaleToFit = toScaleToFit(scaleType);
            // null covers scale types without a ScaleToFit, so the current matrix is kept.
            if (scaleToFit == null) {
                outMatrix.set(currentImageMatrix);
            } else {
                srcRect.set(0, 0, drawableWidth, drawableHeight);
                dstRect.set(0, 0, viewWidth, viewHeight);
                outMatrix.setRectToRect(srcRect, dstRect, scaleToFit);
            }
        }
    }

    /**
     * Scratch rectangles that every FIT_ call overwrites before setRectToRect.
     */
    public static final RectF srcRect = new RectF();
    public static final RectF dstRect = new RectF();

    public static Matrix.ScaleToFit toScaleToFit(ImageView.ScaleType scaleType) {
        switch (scaleType) {
            case FIT_XY:
                return Matrix.ScaleToFit.FILL;
            case FIT_START:
                return Matrix.ScaleToFit.START;
            case FIT_CENTER:
                return Matrix.ScaleToFit.CENTER;
            case FIT_END:
                return Matrix.ScaleToFit.END;
            default:
                return null; // unsupported scale type
        }
    }


}
