/*
 * GridView that measures as tall as its content when its layout height is wrap_content, and
 * measures normally otherwise.
 */
package norvilin.galleryalbum.gallery2019.similardemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class MyCustomGridView extends GridView {

    public MyCustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // here we make GridView height dynamic (based on content)

        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 is far above any screen height yet fits within the spec's
            // size bits, so the AT_MOST mode stays intact; getLayoutParams() must be non-null
            // here.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
