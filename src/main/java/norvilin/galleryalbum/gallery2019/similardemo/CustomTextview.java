/*
 * Text view that takes its font from the fontName layout attribute and shows every text it is
 * given as parsed HTML. The constructor runs loadFont once with the inflation attributes, while
 * setText rewrites each incoming text before TextView stores it.
 */
package norvilin.galleryalbum.gallery2019.similardemo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import norvilin.galleryalbum.gallery2019.R;

public class CustomTextview extends TextView {
    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont(attrs);
    }

    /**
     * fontName, index 0 of TEXTVIEW_ATTRS, names a font file under assets/fonts/; a missing name or failed
     * load leaves the default typeface.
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
            // Only reached when attrs was non-null, and runs whether or not a font name was found.
            a.recycle();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null passes through as null; anything else is parsed with Html.fromHtml, so "<b>5</b>"
        // shows a bold 5 and "a &amp; b" shows "a & b".
        super.setText(text == null ? null : Html.fromHtml(text.toString()), type);
    }
}
