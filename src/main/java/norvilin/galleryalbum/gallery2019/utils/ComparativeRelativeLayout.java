package norvilin.galleryalbum.gallery2019.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.Styleables;

public class ComparativeRelativeLayout extends RelativeLayout {
    public boolean heightFromWidth = true;
    public boolean preferLargerSide = false;
    public int sizeOffset = 0;

    public ComparativeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute indices: 0 heightFromWidth, 1 preferLargerSide, 2 sizeOffset in pixels. Missing
     * attributes keep the field defaults.
     */
    public ComparativeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.COMPARATIVE_LAYOUT_ATTRS, defStyle, 0);
        preferLargerSide = a.getBoolean(1, preferLargerSide);
        sizeOffset = a.getDimensionPixelSize(2, sizeOffset);
        heightFromWidth = a.getBoolean(0, heightFromWidth);
    }

    /**
     * Copies one dimension's spec onto the other plus sizeOffset. By default height follows width;
     * heightFromWidth false makes width follow height. With preferLargerSide, equal specs stay
     * unchanged.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (preferLargerSide) {
            if (widthMeasureSpec > heightMeasureSpec) {
                widthMeasureSpec = heightMeasureSpec + sizeOffset;
            } else if (heightMeasureSpec > widthMeasureSpec) {
                heightMeasureSpec = widthMeasureSpec + sizeOffset;
            }
        } else if (!heightFromWidth) {
            widthMeasureSpec = heightMeasureSpec + sizeOffset;
        } else {
            heightMeasureSpec = widthMeasureSpec + sizeOffset;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
