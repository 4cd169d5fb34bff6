package norvilin.galleryalbum.gallery2019.similardemo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import norvilin.galleryalbum.gallery2019.R;

public class CustomButton extends Button {
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont(attrs);
    }

    /**
     * Loads the font named by fontName, index 1 of BUTTON_ATTRS, from assets/fonts/. If no name is given, the
     * default typeface stays; a failed load is only logged.
     */
    public final void loadFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton);
            String fontPath = a.getString(R.styleable.CustomButton_fontName);

            if (fontPath != null) {
                try {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontPath);
                    setTypeface(tf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached whether or not the font loaded, because the catch absorbs the failure.
            a.recycle();
        }
    }
}
