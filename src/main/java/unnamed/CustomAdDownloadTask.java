/*
 * Only urls[0] is fetched; it is streamed into the single file "custom_ad" under the app's files
 * folder, replacing any earlier copy, and AppInstallTask later decodes the file at the stored
 * path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the custom ad image to the app's files, stores its path under CUSTOM_AD_PATH (null on
 * failure) and then tells the handler.
 */
public class CustomAdDownloadTask extends AsyncTask<String, Void, String> {
    private final Context context;
    private final Handler handler;

    public CustomAdDownloadTask(Activity activity, Handler handler) {
        this.context = activity.getApplicationContext();
        this.handler = handler;
    }

    @Override
    protected String doInBackground(String... urls) {
        File file = new File(context.getFilesDir(), "custom_ad");
        try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        PrefsHelper.putString(context, AppConstants.CUSTOM_AD_PATH, path);
        // Message 0 is sent on success and failure alike, so the receiver has to read the stored
        // path to tell them apart.
        handler.sendEmptyMessage(0);
    }
}
