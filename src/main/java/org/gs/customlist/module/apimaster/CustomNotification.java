/*
 * A started service that posts a custom promotional notification for an app that is not yet
 * installed. onStartCommand reads the package name, title and description from preferences into
 * the shared fields, then treats a non-empty "action" extra as an image URL. If the package has no
 * launch intent, BitmapDownloadTask fetches the image on the thread pool, and its onPostExecute
 * builds the notification from the collapsed and expanded RemoteViews. Each outcome of the task
 * ends in stopSelf, as does finding the package already installed.
 */
package org.gs.customlist.module.apimaster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import norvilin.galleryalbum.gallery2019.R;

import unnamed.AppConstants;
import unnamed.AppInstallTask;
import unnamed.PrefsHelper;

public class CustomNotification extends Service {
	public String packageName = null, title = null, description = null;
	public RemoteViews collapsedView;
	public RemoteViews expandedView;

	public CustomNotification(Activity extendedActivity) {
	}

	public CustomNotification() {
	}

	/**
	 * Decodes the response body into a bitmap. It returns null on an I/O error, and also when the
	 * body is not a decodable image, since decodeStream gives null then. It blocks the calling
	 * thread, so it must not run on the main thread.
	 */
	public static Bitmap downloadBitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.connect();
			return BitmapFactory.decodeStream(connection.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Counts a package as installed only when it has a launcher intent, so an installed app
	 * without a launcher activity is reported as not installed.
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		Intent appStartIntent = pm.getLaunchIntentForPackage(packagename);
		if (null != appStartIntent) {
			return true;
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// From Android O, a service started with startForegroundService must call startForeground
		// soon after starting. A blank notification with id 2 on the channel id used below meets
		// that requirement.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			//Creating notification
			String NOTIFICATION_CHANNEL_ID = "org.gs.customlist.module.ANDROID";

			NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
			builder.setContentTitle("");
			builder.setContentText("");
			startForeground(2, builder.build());
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// These are re-read on every start, so each start uses the latest saved preferences.
		packageName = PrefsHelper.getString(getApplicationContext(), AppConstants.KEY_NOTIFICATION_PACKAGE_NAME);
		title = PrefsHelper.getString(getApplicationContext(), AppConstants.KEY_NOTIFICATION_TITLE);
		description = PrefsHelper.getString(getApplicationContext(), AppConstants.KEY_NOTIFICATION_DESCRIPTION);

		try {
			// A null intent makes this line throw; the catch ignores it and no download starts.
			String address = intent.getStringExtra("action");
			if ((null != address) && (address.length() > 0)) {
				startDownloadIfNotInstalled(address);
			}
		} catch (Exception e) {
		}

		// With START_NOT_STICKY, the system does not recreate the service after killing it unless
		// a new start is pending.
		return START_NOT_STICKY;
	}

	public void startDownloadIfNotInstalled(String address) {
		try {
			if (!isPackageInstalled(packageName, getApplicationContext())) {
				if ((null != address) && (address.length() > 0)) {
					new BitmapDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address);
				}
			} else {
				stopSelf();
			}
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	public void showNotification(String title, String description, String url, Bitmap bm) {
		// A fixed id means each new notification replaces the previous one rather than adding
		// another.
		int notificationId = 1000;

		try {
			// Anything not starting with http is treated as a package name: com.example.app
			// becomes the Play Store details URL for that id. A null url throws in startsWith, and
			// the catch builds the same kind of store URL.
			if (!url.startsWith("https") && !url.startsWith("http")) {
				url = "https://play.google.com/store/apps/details?id=" + url;
			}
		} catch (Exception e) {
			url = "https://play.google.com/store/apps/details?id=" + url;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		collapsedView = new RemoteViews(getPackageName(), R.layout.notification_collapsed);
		expandedView = new RemoteViews(getPackageName(), R.layout.notification_expanded);

		PendingIntent pendingIntent;
		int REQUEST_CODE = 100;
		// FLAG_IMMUTABLE is used from API 23; earlier versions use FLAG_UPDATE_CURRENT, which
		// refreshes an existing pending intent with request code 100.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			pendingIntent = PendingIntent.getActivity(getApplicationContext(), REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntent = PendingIntent.getActivity(getApplicationContext(), REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		// The expanded layout is wired and attached only when the shared banner bitmap exists;
		// otherwise the notification has only the collapsed view.
		if (AppInstallTask.bannerBitmap != null) {
			expandedView.setOnClickPendingIntent(R.id.notification_root, pendingIntent);
		}
		collapsedView.setOnClickPendingIntent(R.id.notification_root, pendingIntent);

		collapsedView.setImageViewBitmap(R.id.notification_image, bm);

		if (AppInstallTask.bannerBitmap != null)
			expandedView.setImageViewBitmap(R.id.notification_banner, AppInstallTask.bannerBitmap);

		collapsedView.setTextViewText(R.id.notification_title, title);
		collapsedView.setTextViewText(R.id.notification_description, description);

		NotificationManagerCompat nm = NotificationManagerCompat.from(getApplicationContext());

		Notification notification;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notification = new Notification.Builder(getApplicationContext(), "org.gs.customlist.module.ANDROID").build();
		} else {
			notification = new Notification.Builder(getApplicationContext()).build();
		}

		// contentView and bigContentView are assigned directly on the built Notification, not
		// through the builder, and the icon is set the same way.
		notification.contentView = collapsedView;

		if (AppInstallTask.bannerBitmap != null) {
			notification.bigContentView = expandedView;
		}

		// FLAG_AUTO_CANCEL removes the notification when it is tapped. defaults are first reset to
		// zero and then only lights are enabled, so no default sound or vibration applies.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.galleryicon;
		notification.defaults = 0;

		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		nm.notify(notificationId, notification);
	}

	/**
	 * doInBackground runs on a pool thread. onPostExecute runs on the main thread and reads the
	 * service's title, description and packageName fields set in onStartCommand.
	 */
	public class BitmapDownloadTask extends AsyncTask<String, Bitmap, Bitmap> {
		public BitmapDownloadTask() {

		}

		@Override
		public Bitmap doInBackground(String... params) {
			return downloadBitmap(params[0]);
		}

		@Override
		public void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			try {
				if (bitmap != null) {
					// packageName is passed as the url, so showNotification turns it into a store
					// link unless it already starts with http.
					showNotification(title, description, packageName, bitmap);
					stopSelf();
				} else
					stopSelf();
			} catch (Exception e) {
				stopSelf();
			}
		}
	}
}
