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
     * Set after the first result, so only one result is ever dispatched.
     */
    public boolean resultSent;

    @Override // com.google.android.gms.ads.internal.overlay.zzu
    public final void zzb(int i) {
    }

    /**
     * The client must also be a ClickTarget and a GmsgDispatcher, or the casts below throw.
     */
    public OpenIntentCallback(IntentGmsgHandler handler, boolean z, zza client, Map map, Map map2) {
        this.showOnResult = z;
        this.clientCallback = client;
        this.params = map;
        this.eventData = map2;
        this.resultSent = false;
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzu
    public final void zza(boolean z) {
        if (this.resultSent) {
            return;
        }
        // The click is replayed only on success when showOnResult is set.
        if (z && this.showOnResult) {
            ((ClickTarget) this.clientCallback).handleClick();
        }
        this.resultSent = true;
        // The result is stored under the event's "event_id" in the shared params map, which is
        // then sent as "openIntentAsync".
        this.params.put((String) this.eventData.get("event_id"), Boolean.valueOf(z));
        ((GmsgDispatcher) this.clientCallback).dispatchEvent("openIntentAsync", this.params);
    }
}
