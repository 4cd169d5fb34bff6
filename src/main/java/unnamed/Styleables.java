package unnamed;

import norvilin.galleryalbum.gallery2019.R;

/** Attribute sets of the custom views: [1] of BUTTON_ATTRS and [0] of TEXTVIEW_ATTRS name a font in assets/fonts. */
public class Styleables {
    public static final int[] BUTTON_ATTRS = R.styleable.CustomButton;
    public static final int[] TEXTVIEW_ATTRS = R.styleable.CustomTextview;
    public static final int[] COMPARATIVE_LAYOUT_ATTRS = R.styleable.ComparativeRelativeLayout;
}
