/*
 * Creating an instance registers the app's notification channel with the system on Android 8.0 and
 * later; on older versions the constructor does nothing, because channels do not exist there.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/** Creates the channel that the promo notification (CustomNotification) posts to. */
public class NotificationChannelHelper {
    public static final String CHANNEL_ID = "org.gs.customlist.module.ANDROID";

    public NotificationChannelHelper(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = activity.getSystemService(NotificationManager.class);
            if (manager != null) {
                // Creating a channel whose id already exists does not reset the settings the user
                // chose for it, so repeated construction keeps them.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Updates", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
