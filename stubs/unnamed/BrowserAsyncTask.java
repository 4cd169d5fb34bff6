// Stand-in for outside library code.
package unnamed;

import android.os.AsyncTask;

public abstract class BrowserAsyncTask extends AsyncTask {
    public final BrowserSession session;

    public BrowserAsyncTask(BrowserSession session, Object unused) {
        this.session = session;
    }
}
