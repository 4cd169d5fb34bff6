package norvilin.galleryalbum.gallery2019.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import norvilin.galleryalbum.gallery2019.R;

/**
 * Suppresses the lint check that asks for an AppCompat base class.
 */
@SuppressLint("AppCompatCustomView")
public class CustomTextview extends TextView {
    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont(attrs);
    }

    /**
     * Font name comes from the fontName attribute, under assets/fonts/. A missing name keeps the
     * default; a failed load is logged. Unlike the similardemo variant, text is not parsed as
     * HTML.
     */
    public final void loadFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextview);
            String fontPath = a.getString(R.styleable.CustomTextview_fontName);

            if (fontPath != null) {
                try {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontPath);
                    setTypeface(tf);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            a.recycle();
        }
    }


}
