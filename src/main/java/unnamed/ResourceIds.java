package unnamed;

import norvilin.galleryalbum.gallery2019.R;

/** View ids in the DialogLayout layouts. */
public class ResourceIds {
    public static int customAdLayout = R.id.custom_ad_layout, installButton = R.id.install_button, closeButton = R.id.close_button,
            notificationRoot = R.id.notification_root, notificationImage = R.id.notification_image,
            notificationBanner = R.id.notification_banner, notificationTitle = R.id.notification_title,
            notificationDescription = R.id.notification_description, webView = R.id.web_view,
            adContainer = R.id.ad_container, contentLayout = R.id.content_layout, bannerImage = R.id.banner_image,
            mainLayoutButton = R.id.main_layout_button, textTitle = R.id.text_title, ratingBar = R.id.rating_bar,
            textDescription = R.id.text_description, installButtonText = R.id.install_button_text,
            backgroundLayout = R.id.background_layout, installLayout = R.id.install_layout;
}
