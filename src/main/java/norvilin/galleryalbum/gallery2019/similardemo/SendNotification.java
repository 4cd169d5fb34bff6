/*
 * Service that posts a "scan completed" notification which reopens the similar-photo screen. On
 * API 26 and later onCreate first enters the foreground with a blank notification under id 1; each
 * onStartCommand then posts notification 1002, whose tap opens SimilartPhotoViewerActivity with
 * IsFromNotification set, and leaves the foreground again on API 24 and later. The service offers
 * no binding and is not restarted after being killed.
 */
package norvilin.galleryalbum.gallery2019.similardemo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import norvilin.galleryalbum.gallery2019.R;


public class SendNotification extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same channel id as the completion notification in showNotification; the title and
            // text are empty strings.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "org.gs.customlist.module.ANDROID");
            builder.setContentTitle("");
            builder.setContentText("");
            Notification notification = builder.build();
            startForeground(1, notification);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        showNotification();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // stopForeground(int) exists from API 24. STOP_FOREGROUND_REMOVE removes the id 1 placeholder, while
            // notification 1002 remains.
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
        return Service.START_NOT_STICKY;
    }

    public void showNotification() {
        Intent intent = new Intent(getApplicationContext(), SimilartPhotoViewerActivity.class);
        // SimilartPhotoViewerActivity reads this flag in onCreate and goes straight to the results
        // fragment instead of the scan screen.
        intent.putExtra("IsFromNotification", true);
        PendingIntent contentIntent;
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // FLAG_IMMUTABLE is used from API 23; earlier versions get FLAG_UPDATE_CURRENT. Request
        // code 0 is the same on every call.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder;
        if (sdkVersion >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, "org.gs.customlist.module.ANDROID");
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder.setAutoCancel(true);
        // Overridden by the later setDefaults(DEFAULT_SOUND | DEFAULT_LIGHTS) in the chain below,
        // since the last call wins, so vibration is not among the defaults.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.galleryicon).setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.galleryicon)).setContentTitle("Gallery").setContentText("Completed Dublicate Photo Scaning.").setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1002, builder.build());
    }
}
