/*
 * RelativeLayout that ties one measured dimension to the other, plus sizeOffset, by rewriting the
 * measure specs before RelativeLayout measures.
 */
package norvilin.galleryalbum.gallery2019.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import norvilin.galleryalbum.gallery2019.R;

public class ComparativeRelativeLayout extends RelativeLayout {
    public boolean heightFromWidth = true;
    public boolean preferLargerSide = false;
    public int sizeOffset = 0;

    public ComparativeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * sizeOffset is read in pixels. Missing attributes keep the field defaults.
     */
    public ComparativeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Read through the theme so the defStyle attribute can supply values.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ComparativeRelativeLayout, defStyle, 0);
        preferLargerSide = a.getBoolean(R.styleable.ComparativeRelativeLayout_preferLargerSide, preferLargerSide);
        sizeOffset = a.getDimensionPixelSize(R.styleable.ComparativeRelativeLayout_sizeOffset, sizeOffset);
        heightFromWidth = a.getBoolean(R.styleable.ComparativeRelativeLayout_heightFromWidth, heightFromWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The packed spec ints are compared, so mode bits count as well as sizes; the larger one
        // is replaced by the smaller plus sizeOffset, and equal specs are left alone.
        if (preferLargerSide) {
            if (widthMeasureSpec > heightMeasureSpec) {
                widthMeasureSpec = heightMeasureSpec + sizeOffset;
            } else if (heightMeasureSpec > widthMeasureSpec) {
                heightMeasureSpec = widthMeasureSpec + sizeOffset;
            }
        } else if (!heightFromWidth) {
            widthMeasureSpec = heightMeasureSpec + sizeOffset;
        } else {
            // Default case: a width spec of EXACTLY 300 px with sizeOffset 20 px gives a height
            // spec of EXACTLY 320 px, as the offset lands in the size bits.
            heightMeasureSpec = widthMeasureSpec + sizeOffset;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
