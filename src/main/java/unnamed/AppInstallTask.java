/*
 * Decodes, off the main thread, the image whose path CustomAdDownloadTask stored under
 * CUSTOM_AD_PATH, then publishes the same Bitmap through both static fields; a missing path or an
 * undecodable file sets both to null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/** Decodes the downloaded custom (house) ad image for the custom ad dialog and the promo screens. */
public class AppInstallTask extends AsyncTask<Void, Void, Bitmap> {
    public static Bitmap adImage;
    public static Bitmap bannerBitmap;
    private final Context context;

    public AppInstallTask(Activity activity) {
        // Only the application context is kept, so the running task holds no activity.
        this.context = activity.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        String path = PrefsHelper.getString(context, AppConstants.CUSTOM_AD_PATH);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        adImage = bitmap;
        bannerBitmap = bitmap;
    }
}
