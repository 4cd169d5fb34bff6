/*
 * Async task whose background step calls update(null) on the session given to the base class, then
 * returns null.
 */
package unnamed;

public final class BrowserBackgroundTask extends BrowserAsyncTask {
    public BrowserBackgroundTask(BrowserSession browserSession, byte[] marker) {
        super(browserSession, null);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        session.update(null);
        return null;
    }
}
