// Stand-in (Material CornerSize): a size worked out from the bounds it applies to.
package unnamed;

import android.graphics.RectF;

public interface SizeRule {
    float getSize(RectF bounds);
}
