// Stand-in (colour picker library resources): the dimensions the picker's builder reads.
package unnamed;

import norvilin.galleryalbum.gallery2019.R;

public final class ColorPickerDimens {
    public static final int horizontalPadding = R.dimen.colorpicker_horizontal_padding;
    public static final int verticalPadding = R.dimen.colorpicker_vertical_padding;
    public static final int sliderHeight = R.dimen.colorpicker_slider_height;
}
