/*
 * Reports the result of an asynchronous intent open, once. The first zza call may trigger a click,
 * stores the success flag in params under the event's id, and dispatches "openIntentAsync" with
 * params through the client callback.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzu;

import java.util.Map;

public final class OpenIntentCallback implements zzu {
    public final zza clientCallback;
    public final boolean showOnResult;
    public final Map params;
    public final Map eventData;
    /**
     * Set before the dispatch, so any later zza call returns at once without sending again.
     */
    public boolean resultSent;

    @Override // com.google.android.gms.ads.internal.overlay.zzu
    public final void zzb(int code) {
    }

    public OpenIntentCallback(IntentGmsgHandler handler, boolean showOnResult, zza client, Map params, Map eventData) {
        this.showOnResult = showOnResult;
        this.clientCallback = client;
        this.params = params;
        this.eventData = eventData;
        this.resultSent = false;
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzu
    public final void zza(boolean succeeded) {
        if (this.resultSent) {
            return;
        }
        if (succeeded && this.showOnResult) {
            ((ClickTarget) this.clientCallback).handleClick();
        }
        this.resultSent = true;
        // The key comes from the "event_id" entry of eventData; the client callback must also be a
        // GmsgDispatcher, and a ClickTarget when a click is made.
        this.params.put((String) this.eventData.get("event_id"), Boolean.valueOf(succeeded));
        ((GmsgDispatcher) this.clientCallback).dispatchEvent("openIntentAsync", this.params);
    }
}
