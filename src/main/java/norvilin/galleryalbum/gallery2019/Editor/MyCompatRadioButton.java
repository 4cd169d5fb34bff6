/*
 * An AppCompatRadioButton that has only the inflation constructor, which passes context and XML
 * attributes straight through.
 */
package norvilin.galleryalbum.gallery2019.Editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public final class MyCompatRadioButton extends AppCompatRadioButton {
    public MyCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
