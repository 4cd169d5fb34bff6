/*
 * A CornerSize equal to a fixed fraction of the bounds' height; for example, 0.5 on a rectangle 40
 * px tall gives 20. equals compares the fractions with ==, and hashCode boxes the float into a
 * one-element array.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class PercentHeightSize implements CornerSize {
    public final float percent;

    @Override
    public float getCornerSize(RectF bounds) {
        return this.percent * bounds.height();
    }

    public PercentHeightSize(float percent) {
        this.percent = percent;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PercentHeightSize)) {
            return false;
        } else {
            PercentHeightSize that = (PercentHeightSize) other;
            return this.percent == that.percent;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.percent});
    }
}
