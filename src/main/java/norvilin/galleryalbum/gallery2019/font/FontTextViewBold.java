/*
 * Text view that, on inflation, loads roboto_bold.ttf from the app's assets and sets it as its
 * typeface; its onDraw adds nothing beyond TextView's.
 */
package norvilin.galleryalbum.gallery2019.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextViewBold extends TextView {


	public FontTextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"roboto_bold.ttf");
		setTypeface(tf);


	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
