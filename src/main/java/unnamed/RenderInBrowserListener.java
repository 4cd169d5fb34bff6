/*
 * Reads render_in_browser from a params map and sets the target's flag from it; a missing or empty
 * value leaves the target unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class RenderInBrowserListener implements ParamsListener {
    public final BrowserRenderer target;

    public RenderInBrowserListener(BrowserRenderer target) {
        this.target = target;
    }

    @Override
    public final void onParamsReceived(Map params) {
        // A non-String value throws ClassCastException here, outside the try block.
        String value = (String) params.get("render_in_browser");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // parseBoolean does not throw: "TRUE" in any case gives true and other text such as
            // "yes" gives false, so the catch only rewraps exceptions from setRenderInBrowser.
            this.target.setRenderInBrowser(Boolean.parseBoolean(value));
        } catch (Exception e) {
            throw new IllegalStateException("Invalid render_in_browser state");
        }
    }
}
