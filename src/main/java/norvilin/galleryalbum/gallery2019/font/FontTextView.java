/*
 * Text view that, on inflation, loads roboto_regular.ttf from the app's assets and sets it as its
 * typeface; its onDraw adds nothing beyond TextView's.
 */
package norvilin.galleryalbum.gallery2019.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"roboto_regular.ttf");
		setTypeface(tf);
		
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}


}
