package norvilin.galleryalbum.gallery2019.Place;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** Grid without predictive item animations, so a list swapped under it cannot break a layout pass. */
public class NpaGridLayoutManager extends GridLayoutManager {
    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
