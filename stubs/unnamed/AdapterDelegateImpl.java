// Stand-in for outside library code.
package unnamed;

import com.google.android.gms.internal.ads.zzcaw;

/** Holds the listeners that adapter events are routed to. */
public abstract class AdapterDelegateImpl implements AdapterDelegate {
    /** Every event is a no-op unless overridden. */
    public interface Listener {
        default void onAdClosed() {
        }

        default void onAdOpened() {
        }

        default void onAdResponseData(zzcaw rewardItem) {
        }

        default void onAdImpression() {
        }

        default void onAdClicked() {
        }

        default void onVideoEnd() {
        }
    }

    public Listener lifecycleListener;
    public Listener rewardListener;
    public Listener clickListener;
    public Listener videoListener;
}
