/*
 * A LinearLayoutManager that reports no support for predictive item animations, so RecyclerView
 * skips them; its only constructor is the XML-inflation one.
 */
package norvilin.galleryalbum.gallery2019.Editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class MyLinearLayoutManager extends LinearLayoutManager {
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
