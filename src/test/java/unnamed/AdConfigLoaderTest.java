/*
 * Runs the ad config loader against a local JDK HTTP server whose reply body and status each test
 * sets. It then checks the values written to prefs and that the listener is told exactly once. The
 * server's address reaches the loader through the ads.config.base_url system property, which is
 * set in setUp and cleared in tearDown. fetch() keeps idling the main looper until the listener
 * fires, because the result arrives asynchronously.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.gs.customlist.module.classess.ResponseData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {
    private HttpServer server;
    private String body;
    private int status;
    private Activity activity;
    /**
     * A one-element array so the listener lambda can increment it; it counts listener calls per
     * fetch.
     */
    private final int[] told = {0};

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // body and status are read on each request, so a test can change them between fetches
            // against the same server.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count; for the empty body it is 0, which makes this
            // server send a chunked reply with no data.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The chosen port goes into the base URL the loader is pointed at.
        System.setProperty("ads.config.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("ads.config.base_url");
    }

    /** A config file with every ResponseData field, numeric ones "2", for this app and version. */
    private String config(Map<String, String> overrides) throws Exception {
        // Every declared field of ResponseData.Info starts at "2", so numeric fields parse, and
        // the latest version code read in the first test is 2. The package and version are then
        // pinned to this app, the custom ad fields are blanked, and the overrides win last.
        Map<String, String> info = new HashMap<>();
        for (Field f : ResponseData.Info.class.getDeclaredFields()) info.put(f.getName(), "2");
        info.put("package_name", activity.getPackageName());
        // "1" is the version treated as this build; the second test uses "9" to make the config
        // not match.
        info.put("version_code", "1");
        info.put("custom_adurl", "");
        info.put("customad_pkg", "");
        info.putAll(overrides);
        // Serialized as {"info": [info]}, a list with one entry.
        return new Gson().toJson(Collections.singletonMap("info", Collections.singletonList(info)));
    }

    private void fetch() throws Exception {
        AdConfigLoader loader = new AdConfigLoader(activity);
        loader.setListener(() -> told[0]++);
        loader.fetchConfig();
        // Polls for at most ten seconds, idling the main looper each round so a posted result can
        // run, and stops once the listener has fired.
        for (long end = System.currentTimeMillis() + 10000; told[0] == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void fetchedConfigReachesTheAdManagerKeysAndTellsTheListener() throws Exception {
        Map<String, String> o = new HashMap<>();
        // active_ad 3 must become the interstitial network, and the unit given here is stored as
        // the tertiary id. "b1 && b2" is split into the JSON array ["b1","b2"], and is_forcefully
        // "true" turns on force update.
        o.put("active_ad", "3");
        o.put("applovin_interstrial", "max-unit");
        o.put("google_banner", "b1 && b2");
        o.put("is_forcefully", "true");
        body = config(o);
        status = 200;
        fetch();
        assertEquals(1, told[0]);
        assertEquals(3, PrefsHelper.getInt(activity, AppConstants.interstitialNetworkKey, 1));
        assertEquals("max-unit", PrefsHelper.getString(activity, AppConstants.tertiaryAdIdKey));
        assertEquals("[\"b1\",\"b2\"]", PrefsHelper.getString(activity, AppConstants.nativeIdsKey));
        assertEquals(2, PrefsHelper.getInt(activity, AppConstants.latestVersionCodeKey, 0));
        assertTrue(PrefsHelper.getBoolean(activity, AppConstants.forceUpdateKey));
    }

    @Test
    public void failedFetchOtherVersionOrBadValueWritesDefaultsAndStillTellsTheListener() throws Exception {
        // A 404 with an empty body writes the defaults, network 1 and version dialog disabled, and
        // still tells the listener; the fallback of 7 in getInt proves a value was actually
        // stored.
        body = "";
        status = 404;
        fetch();
        assertEquals(1, told[0]);
        assertEquals(1, PrefsHelper.getInt(activity, AppConstants.interstitialNetworkKey, 7));
        assertTrue(PrefsHelper.getBoolean(activity, AppConstants.versionDialogDisabledKey));

        told[0] = 0;
        // Storing 5 first shows that the mismatched version resets the value to the default 1
        // rather than leaving it unchanged.
        PrefsHelper.putInt(activity, AppConstants.interstitialNetworkKey, 5);
        body = config(Collections.singletonMap("version_code", "9"));
        status = 200;
        fetch();
        assertEquals(1, told[0]);
        assertEquals(1, PrefsHelper.getInt(activity, AppConstants.interstitialNetworkKey, 7));
        assertFalse(PrefsHelper.getBoolean(activity, AppConstants.forceUpdateKey));

        told[0] = 0;
        PrefsHelper.putInt(activity, AppConstants.interstitialNetworkKey, 5);
        // A non-numeric value in a numeric field also ends in the defaults, with the listener told
        // once.
        body = config(Collections.singletonMap("rate_counter", "many"));
        fetch();
        assertEquals(1, told[0]);
        assertEquals(1, PrefsHelper.getInt(activity, AppConstants.interstitialNetworkKey, 7));
    }
}
