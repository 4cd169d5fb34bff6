package unnamed;

import norvilin.galleryalbum.gallery2019.R;

/** Drawables used by the promotion notification. */
public class NotificationResources {
    public static int smallIcon = R.drawable.galleryicon;
}
