/*
 * Sits between the ad SDK and two listeners that can be swapped at any time. setAdListener and
 * setLoadListener replace them under the same monitor that every event method uses, so an event
 * never sees a listener changing midway. Passing null to either setter detaches that side.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzcaw;

import javax.annotation.concurrent.GuardedBy;

/**
 * Forwards each event to one of two listeners under this object's monitor. Load results go to
 * loadListener, and ad lifecycle events go to mediationListener. An event whose target is null is dropped.
 * Callbacks run while the lock is held, so a listener that blocks also blocks setters and every
 * other event on this proxy.
 */
public final class SynchronizedAdListenerProxy extends MediationAdListenerBase implements AdListenerStub {
    /**
     * Both fields are read and written only inside synchronized methods of this class.
     */
    @GuardedBy("this")
    public AdListener loadListener;
    @GuardedBy("this")
    public MediationAdListener mediationListener;

    /**
     * Waits for any event that is being delivered to finish before the listener is replaced.
     */
    public final synchronized void setAdListener(MediationAdListener listener) {
        this.mediationListener = listener;
    }

    /**
     * Follows the same waiting rule as setAdListener, for the load side.
     */
    @Override // unnamed.AdListenerStub
    public final synchronized void setLoadListener(AdListener listener) {
        this.loadListener = listener;
    }

    /**
     * A load failure with a message goes to the load listener only; the mediation listener gets no
     * error for it.
     */
    @Override // unnamed.AdListenerStub
    public final synchronized void onLoadErrorWithMessage(int errorCode, String message) throws RemoteException {
        AdListener loadListener = this.loadListener;
        if (loadListener != null) {
            loadListener.onErrorWithMessage(errorCode, message);
        }
    }

    /**
     * Clicks go to the mediation side only.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onAdClicked() throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * The mediation listener alone hears that the ad opened.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onAdOpened() throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    /**
     * Takes the same zze error type as onLoadErrorWithDetails, but routes it to the mediation
     * listener instead of the load listener.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onAdFailedWithError(zze error) throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onAdFailedWithError(error);
        }
    }

    /**
     * Sends an integer error code to the load side; onAdFailedToLoad carries the same kind of code
     * to the mediation side.
     */
    @Override // unnamed.AdListenerStub
    public final synchronized void onLoadError(int errorCode) throws RemoteException {
        AdListener loadListener = this.loadListener;
        if (loadListener != null) {
            loadListener.onError(errorCode);
        }
    }

    /**
     * Only the mediation listener learns that the user left the app.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onAdLeftApplication() throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onAdLeftApplication();
        }
    }

    /**
     * Impressions go to the mediation side only.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onAdImpression() throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override // unnamed.MediationAdListener
    public final synchronized void onAdLoaded() throws RemoteException {
        // The only event delivered to both listeners, the mediation listener first. If it throws
        // RemoteException, loadListener is not notified.
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
        AdListener loadListener = this.loadListener;
        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    /**
     * A detailed load error goes to the load listener through onErrorWithDetails, and to no one
     * else.
     */
    @Override // unnamed.AdListenerStub
    public final synchronized void onLoadErrorWithDetails(zze error) throws RemoteException {
        AdListener loadListener = this.loadListener;
        if (loadListener != null) {
            loadListener.onErrorWithDetails(error);
        }
    }

    /**
     * The body is empty, so custom clicks reach neither listener, although the call still takes
     * the monitor.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onCustomClick(AdTemplateHandle template, String assetName) throws RemoteException {
    }

    /**
     * Cancelled unconfirmed clicks go to the mediation side only.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onUnconfirmedClickCancelled() throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onUnconfirmedClickCancelled();
        }
    }

    /**
     * The payload is passed on exactly as received.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onCustomAdReceived(CustomAdPayload payload) throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onCustomAdReceived(payload);
        }
    }

    /**
     * Each video event, start, pause, play and end, goes only to the mediation listener.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onVideoStart() throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override // unnamed.MediationAdListener
    public final synchronized void onVideoPause() throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override // unnamed.MediationAdListener
    public final synchronized void onVideoPlay() throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onVideoPlay();
        }
    }

    /**
     * The name and data are passed through unchanged.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onAppEvent(String name, String data) throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onAppEvent(name, data);
        }
    }

    @Override // unnamed.MediationAdListener
    public final synchronized void onVideoEnd() throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onVideoEnd();
        }
    }

    /**
     * The url is forwarded as given, including null.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onUnconfirmedClickReceived(String url) throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onUnconfirmedClickReceived(url);
        }
    }

    /**
     * Sends an integer failure code to the mediation side; compare onLoadError, which uses the
     * load side.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onAdFailedToLoad(int errorCode) throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onAdFailedToLoad(errorCode);
        }
    }

    /**
     * Closing is reported to the mediation listener only.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onAdClosed() throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * The reward object is passed through as received, and only to the mediation side.
     */
    @Override // unnamed.MediationAdListener
    public final synchronized void onRewardItemReceived(zzcaw reward) throws RemoteException {
        MediationAdListener listener = this.mediationListener;
        if (listener != null) {
            listener.onRewardItemReceived(reward);
        }
    }
}
