/*
 * Wraps NotificationCompat.Builder so callers set only a title and a text; every notification it
 * builds carries the gallery icon as its small icon and goes to the channel id the caller passes.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import norvilin.galleryalbum.gallery2019.R;

/** Builds the plain notification a service shows while it runs in the foreground. */
public class NotificationHelper {
    public static class Builder {
        private final NotificationCompat.Builder builder;

        public Builder(Context context, String channelId) {
            // A notification without a small icon is rejected when posted, so the constructor sets
            // it and no caller can skip it.
            builder = new NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.galleryicon);
        }

        public Builder setTitle(String title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setText(String text) {
            builder.setContentText(text);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
