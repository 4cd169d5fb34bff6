/*
 * Unit-tests internal pieces of the ads code, one test for each: parcel creators that read fields
 * by id, an event bridge and a mediation proxy that route callbacks to the listeners set on them,
 * an open-intent callback, an HTTP tracking handler and a render-flag listener. Most tests log
 * calls to the shared events list, and the assertions compare its exact order. A plain Application
 * is configured so the app's own application class is not created at startup.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzflx;
import com.google.android.gms.internal.ads.zzfmj;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsInternalsTest {
    /**
     * Filled in callback order by the recorders and anonymous listeners; JUnit builds a new test
     * object per method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void parcelCreatorsReadTheirFieldsAndSkipOthers() {
        // Writes a safe-parcel object with fields out of id order plus an unknown id 9. The
        // creator must match fields by id and skip the unknown one, giving zza 5 and zzb the three
        // bytes.
        Parcel p = Parcel.obtain();
        int object = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeByteArray(p, 2, new byte[] {1, 2, 3}, false);
        SafeParcelWriter.writeString(p, 9, "unknown", false);
        SafeParcelWriter.writeInt(p, 1, 5);
        SafeParcelWriter.finishObjectHeader(p, object);
        p.setDataPosition(0);
        zzflx bytes = (zzflx) new ByteDataCreator().createFromParcel(p);
        assertEquals(5, bytes.zza);
        assertArrayEquals(new byte[] {1, 2, 3}, bytes.zzb);

        // Ids 5, 3, 8, 1 and 2 are written in mixed order, id 8 as a long, and the int 77 is
        // written after the object ends.
        p = Parcel.obtain();
        object = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeInt(p, 5, 9);
        SafeParcelWriter.writeString(p, 3, "a", false);
        SafeParcelWriter.writeLong(p, 8, 1L);
        SafeParcelWriter.writeInt(p, 1, 1);
        SafeParcelWriter.writeInt(p, 2, 2);
        SafeParcelWriter.finishObjectHeader(p, object);
        p.writeInt(77);
        p.setDataPosition(0);
        zzfmj text = (zzfmj) new TextPairCreator().createFromParcel(p);
        // Ids 1, 2, 5 and 3 fill zza to zzd, and zze stays null.
        assertEquals(Arrays.asList(1, 2, 9, "a", null), Arrays.asList(text.zza, text.zzb, text.zzc, text.zzd, text.zze));
        // Reading 77 next shows the creator stopped exactly at the object's end.
        assertEquals(77, p.readInt());
    }

    /**
     * Each recorder tags its log entries with a name, so the log shows which of the delegate's
     * four listener fields got each event.
     */
    private AdapterDelegateImpl.Listener recorder(String name) {
        return new AdapterDelegateImpl.Listener() {
            @Override public void onAdClosed() { events.add(name + ":closed"); }
            @Override public void onAdOpened() { events.add(name + ":opened"); }
            @Override public void onAdImpression() { events.add(name + ":impression"); }
            @Override public void onAdClicked() { events.add(name + ":clicked"); }
            @Override public void onVideoEnd() { events.add(name + ":videoEnd"); }
        };
    }

    @Test
    public void adapterBridgeRoutesEachEventToItsListener() throws Exception {
        AdListenerBridge bridge = new AdListenerBridge();
        // Calls made before any listener or delegate is set must be dropped without error.
        bridge.onAdClicked(null);
        bridge.runAdapterLoad(null);
        bridge.setAdListener(new AdListener() {
            @Override public void onAdFailedToLoad(int errorCode) { events.add("failed" + errorCode); }
            @Override public void onAdShown() { events.add("shown"); }
        });
        // onAdLoaded logs directly; the other events go through the delegate's own routing to its
        // listener fields.
        AdapterDelegateImpl delegate = new AdapterDelegateImpl() {
            @Override public void onAdLoaded(IObjectWrapper listener) { events.add("loaded"); }
        };
        delegate.lifecycleListener = recorder("life");
        delegate.rewardListener = recorder("reward");
        delegate.clickListener = recorder("click");
        delegate.videoListener = recorder("video");
        bridge.setDelegate(delegate);
        bridge.onAdLoaded(null);
        bridge.onAdOpened(null);
        bridge.onAdImpression(null);
        bridge.onAdClicked(null);
        bridge.onVideoEnd(null);
        bridge.onAdClosed(null);
        bridge.onAdFailedToLoad(null, 3);
        bridge.onAdShown(null);
        bridge.setDelegate(null);
        bridge.onAdClicked(null);
        // Routing expected: opened and closed go to the lifecycle listener, impression to reward,
        // click to click, and video end to video. Failure and shown go to the bridge's AdListener,
        // and the click sent after setDelegate(null) is dropped.
        assertEquals(Arrays.asList("loaded", "life:opened", "reward:impression", "click:clicked", "video:videoEnd",
                "life:closed", "failed3", "shown"), events);

        // The loader here only queues runnables, so the test can see what runAdapterLoad hands
        // over without running it: one AdapterInitRunnable that holds the source's entry.
        List<Runnable> queued = new ArrayList<>();
        AdapterRunnableSource source = new AdapterRunnableSource();
        source.loader = new AdapterLoader(queued::add);
        source.adapterEntry = new AdapterEntry("TestAdapter");
        bridge.setAdapterHolder(source);
        bridge.runAdapterLoad(null);
        assertEquals(1, queued.size());
        assertSame(source.adapterEntry, ((AdapterInitRunnable) queued.get(0)).adapterEntry);
    }

    @Test
    public void mediationProxySendsLoadResultsAndLifecycleEventsApart() throws Exception {
        // Calls made before either listener is set are dropped.
        SynchronizedAdListenerProxy proxy = new SynchronizedAdListenerProxy();
        proxy.onAdLoaded();
        proxy.setLoadListener(new AdListener() {
            @Override public void onLoaded() { events.add("load:loaded"); }
            @Override public void onError(int errorCode) { events.add("load:error" + errorCode); }
        });
        proxy.setAdListener(new MediationAdListener() {
            @Override public void onAdLoaded() { events.add("ad:loaded"); }
            @Override public void onAdClicked() { events.add("ad:clicked"); }
            @Override public void onAdFailedToLoad(int errorCode) { events.add("ad:failed" + errorCode); }
            @Override public void onCustomClick(AdTemplateHandle template, String asset) { events.add("ad:custom"); }
        });
        proxy.onAdLoaded();
        proxy.onLoadError(2);
        proxy.onAdFailedToLoad(4);
        proxy.onAdClicked();
        proxy.onCustomClick(null, "headline");
        // A load is reported to the ad listener first, then to the load listener. onLoadError goes
        // only to the load listener, while failure and click go to the ad listener. The custom
        // click with a null template adds nothing.
        assertEquals(Arrays.asList("ad:loaded", "load:loaded", "load:error2", "ad:failed4", "ad:clicked"), events);
    }

    /**
     * One object plays all three collaborators of the callback, counting replayed clicks and
     * logging each dispatched event as its name followed by its params.
     */
    static class Client implements zza, ClickTarget, GmsgDispatcher {
        int clicks;
        final List<String> sent = new ArrayList<>();

        @Override public void handleClick() { clicks++; }
        /**
         * The map's toString is appended, so the single dispatch reads "openIntentAsync{e1=true}".
         */
        @Override public void dispatchEvent(String name, Map params) { sent.add(name + params); }
    }

    @Test
    public void openIntentResultIsSentOnceAndReplaysTheClickOnSuccess() {
        Client client = new Client();
        Map<String, Object> params = new HashMap<>();
        OpenIntentCallback callback = new OpenIntentCallback(null, true, client, params, Collections.singletonMap("event_id", "e1"));
        // The first result, true, is sent and replays the click; the second call sends nothing,
        // leaving one click and one event.
        callback.zza(true);
        callback.zza(false);
        assertEquals(1, client.clicks);
        assertEquals(Collections.singletonList("openIntentAsync{e1=true}"), client.sent);
    }

    @Test
    public void httpTrackPingsTheGivenUrlWithTheSdkVersion() throws Exception {
        // Bound to loopback with a backlog of 1; the ten-second timeout makes accept() fail rather
        // than hang if no request comes.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            Object webView = new VersionedAdWebView() {
                @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
                @Override public VersionInfo getVersionInfo() { return new VersionInfo("afma-test"); }
            };
            // This call gives no "u" param and so no URL; the next call gives one on the local
            // server.
            HttpTrackHandler.INSTANCE.handle(webView, Collections.emptyMap());
            HttpTrackHandler.INSTANCE.handle(webView,
                    Collections.singletonMap("u", "http://127.0.0.1:" + server.getLocalPort() + "/track?id=7"));
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // The request line carries the given path and query, and User-Agent must equal the
                // version string from the web view's VersionInfo.
                assertEquals("GET /track?id=7 HTTP/1.1", in.readLine());
                List<String> headers = new ArrayList<>();
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) headers.add(line);
                assertTrue(headers.toString(), headers.contains("User-Agent: afma-test"));
                // A 204 reply with Connection: close answers the request and ends the exchange.
                socket.getOutputStream().write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".getBytes());
            }
        }
    }

    @Test
    public void renderInBrowserIsSetOnlyWhenTheParamIsGiven() {
        List<Boolean> set = new ArrayList<>();
        // Every value the listener sets goes through set::add, so the list records each setting in
        // call order.
        RenderInBrowserListener listener = new RenderInBrowserListener(set::add);
        listener.onParamsReceived(new HashMap<>());
        listener.onParamsReceived(Collections.singletonMap("render_in_browser", ""));
        listener.onParamsReceived(Collections.singletonMap("render_in_browser", "TRUE"));
        listener.onParamsReceived(Collections.singletonMap("render_in_browser", "no"));
        // Only two of the four calls set a value, true then false.
        assertEquals(Arrays.asList(true, false), set);
    }
}
