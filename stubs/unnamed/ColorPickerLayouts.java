// Stand-in (colour picker library resources): the layouts the picker's builder inflates.
package unnamed;

import norvilin.galleryalbum.gallery2019.R;

public final class ColorPickerLayouts {
    public static final int colorEdit = R.layout.colorpicker_edit;
    public static final int colorPreview = R.layout.colorpicker_preview;
    public static final int colorSelector = R.layout.colorpicker_selector;
}
