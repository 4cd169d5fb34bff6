// Stand-in (colour picker library resources): the view ids the picker's builder looks up.
package unnamed;

import norvilin.galleryalbum.gallery2019.R;

public final class ColorPickerIds {
    public static final int image = R.id.colorpicker_image;
}
