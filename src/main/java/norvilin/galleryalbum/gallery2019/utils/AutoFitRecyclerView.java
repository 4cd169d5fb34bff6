/*
 * Grid RecyclerView with fast scrolling that fits as many columns as its measured width allows,
 * given android:columnWidth; without that attribute it stays at one column.
 */
package norvilin.galleryalbum.gallery2019.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

/**
 * RecyclerView that supports auto_fit columns.
 */

public class AutoFitRecyclerView extends FastScrollRecyclerView {

    public int columnWidth = -1;
    public GridLayoutManager layoutManager;

    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        if (columnWidth <= 0) { // Do nothing
            return;
        }

        // Integer division gives whole columns, never fewer than one: 1080 px with 300 px columns
        // gives 3, and 200 px gives 1.
        int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
        Log.d("initialize", "initialize: "+getMeasuredWidth());
        layoutManager.setSpanCount(spanCount);

    }

    public final void setupAttributes(Context context, AttributeSet attrs) {
        if (attrs != null)  {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };

            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        // Created even when attrs is null; onMeasure depends on this layout manager existing, and
        // it starts at one span.
        layoutManager =  new GridLayoutManager(getContext(), 1);
        setLayoutManager(layoutManager);
    }

}
