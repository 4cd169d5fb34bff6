/*
 * Routes ad callbacks from a remote listener interface to three local targets: an AdListener for
 * load failures and shown events, an AdapterDelegate for load, click, open, close, impression,
 * reward and video events, and an AdapterHolder for starting adapter initialization and logging
 * its failure. Every method is synchronized on the instance, so setters and callbacks see the
 * three fields consistently. A callback whose target has not been set yet is silently dropped.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzcaw;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class AdListenerBridge extends RewardedAdListenerStub implements AdListenerReceiver {
  @GuardedBy("this")
  public AdListener adListener;
  @GuardedBy("this")
  public AdapterDelegate delegate;
  @GuardedBy("this")
  public AdapterHolder adapterHolder;

  @Override
  public final synchronized void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  @Override
  public final synchronized void runAdapterLoad( IObjectWrapper params) throws RemoteException {
    if (adapterHolder != null) {
      // The holder must be an AdapterRunnableSource. The runnable is built from its loader's
      // executor and snapshot fields and runs later on that executor, so the lock covers only the
      // submission, not the initialization itself.
      Executor executor = AdapterLoader.getExecutor(((AdapterRunnableSource) adapterHolder).loader);
      AdRequestSnapshot request = ((AdapterRunnableSource) adapterHolder).request;
      AdResponseSnapshot response = ((AdapterRunnableSource) adapterHolder).response;
      AdapterEntry adapterEntry = ((AdapterRunnableSource) adapterHolder).adapterEntry;
      executor.execute(new AdapterInitRunnable((AdapterRunnableSource) adapterHolder, request, response, adapterEntry));
    }
  }

  @Override
  public final synchronized void onAdLoaded( IObjectWrapper listener) throws RemoteException {
    // Loaded goes through the delegate interface itself. The other delegate callbacks below reach
    // into listener fields of AdapterDelegateImpl, so they require that concrete type.
    if (delegate != null) {
      delegate.onAdLoaded(listener);
    }
  }

  @Override
  public final synchronized void onAdClosed( IObjectWrapper listener) throws RemoteException {
    if (delegate != null) {
      ((AdapterDelegateImpl) delegate).lifecycleListener.onAdClosed();
    }
  }

  @Override
  public final synchronized void onAdResponseData( IObjectWrapper listener,  zzcaw rewardItem) throws RemoteException {
    if (delegate != null) {
      ((AdapterDelegateImpl) delegate).rewardListener.onAdResponseData(rewardItem);
    }
  }

  @Override
  public final synchronized void onAdOpened( IObjectWrapper listener) throws RemoteException {
    if (delegate != null) {
      ((AdapterDelegateImpl) delegate).lifecycleListener.onAdOpened();
    }
  }

  @Override
  public final synchronized void onInitializationFailed( IObjectWrapper listener, int errorCode) throws RemoteException {
    if (adapterHolder != null) {
      // String.valueOf turns a null adapter name into the text null rather than failing. Unlike a
      // load failure, nothing is forwarded to adListener here.
      String source = String.valueOf(((AdapterRunnableSource) adapterHolder).adapterEntry.adapterName);
      Log2.warn("Fail to initialize adapter " + source);
    }
  }

  @Override
  public final synchronized void onAdFailedToLoad( IObjectWrapper listener, int errorCode) throws RemoteException {
    // Only load failures and shown events go to adListener, and the error code is passed through
    // unchanged.
    if (adListener != null) {
      adListener.onAdFailedToLoad(errorCode);
    }
  }

  @Override
  public final synchronized void onAdClicked( IObjectWrapper listener) throws RemoteException {
    if (delegate != null) {
      ((AdapterDelegateImpl) delegate).clickListener.onAdClicked();
    }
  }

  public final synchronized void setDelegate(AdapterDelegate delegateImpl) {
    delegate = delegateImpl;
  }

  public final synchronized void setAdapterHolder(AdapterHolder adapterHolderImpl) {
    adapterHolder = adapterHolderImpl;
  }

  @Override
  public final synchronized void onAdImpression( IObjectWrapper listener) throws RemoteException {
    if (delegate != null) {
      ((AdapterDelegateImpl) delegate).rewardListener.onAdImpression();
    }
  }

  @Override
  public final synchronized void onAdShown( IObjectWrapper listener) throws RemoteException {
    if (adListener != null) {
      adListener.onAdShown();
    }
  }

  @Override
  public final synchronized void onVideoEnd( IObjectWrapper listener) throws RemoteException {
    if (delegate != null) {
      ((AdapterDelegateImpl) delegate).videoListener.onVideoEnd();
    }
  }
}
