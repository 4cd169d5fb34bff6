package unnamed;

import norvilin.galleryalbum.gallery2019.R;

/** Theme of the ad and update dialogs. */
public class DialogTheme {
    public static int appDialog = R.style.AppDialog;
}
