package unnamed;

import norvilin.galleryalbum.gallery2019.R;

/** Layouts of the custom ad dialog, the promo notification and the promo screens. */
public class DialogLayout {
    public static int customAdDialog = R.layout.custom_ad_dialog;
    public static int notificationCollapsed = R.layout.notification_collapsed;
    public static int notificationExpanded = R.layout.notification_expanded;
    public static int activityPrivacyPolicy = R.layout.activity_privacy_policy;
    public static int activityInterstitial = R.layout.activity_interstitial;
}
