/*
 * Robolectric tests for ad slots. JsonSectionParser turns an ad config into AdConfig. An AdSlot is
 * then built from that config, a placement name, a page name and a targeting map. pickNetwork
 * hands out the next eligible network, or null once none is left, and never offers the same one
 * twice in a slot. requestAd walks through failed networks on the main looper and reports the
 * result to a BannerListener. Recorder turns those callbacks into strings that the tests compare.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import d9.JsonSectionParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.teads.sdk.AdOpportunityTrackerView;
import tv.teads.sdk.InReadAd;

/** AdSlot's choice of network over a parsed ad config, and the config parser itself. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotRulesTest {
    /**
     * A fully set-up activity, rebuilt before each test, serves as the parser's context.
     */
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A config whose "320x50" placement lists the given network entries (JSON objects). */
    AdConfig config(String networks, String backup) throws Exception {
        // Builds a config with one network map entry ("google") and a single "320x50" placement.
        // The backup key is left out entirely when backup is null, so config(x, null) ends in
        // "...networks":[x]}]}}}.
        String json = "{\"tcc\":{\"data\":{\"networks\":{\"google\":{}},\"placements\":[{\"name\":\"320x50\",\"networks\":["
                + networks + "]" + (backup != null ? ",\"backup\":" + backup : "") + "}]}}}";
        AdConfig config = new JsonSectionParser(activity).parse(new JSONObject(json));
        // Every config from this helper gets the "google" entry added after parsing, before any
        // slot reads it.
        config.addEntry("google");
        return config;
    }

    static Map<String, List<String>> targeting(String key, String... values) {
        Map<String, List<String>> map = new HashMap<>();
        // The values are copied into an ArrayList because Arrays.asList alone has a fixed size.
        map.put(key, new ArrayList<>(Arrays.asList(values)));
        return map;
    }

    @Test
    public void keywordListsAllowAndBlock() throws Exception {
        // Unit a may serve only on the listed pages. Unit b may serve anywhere except "live".
        AdConfig config = config("{\"network\":\"gam\",\"unita\":\"a\",\"pagine_incluse\":\"home,read\"},"
                + "{\"network\":\"gam\",\"unita\":\"b\",\"pagine_escluse\":\"live\"}", null);
        assertEquals("a", new AdSlot(config, "320x50", "read", null).pickNetwork().unit);
        // "gallery" is not in a's include list, so a is skipped and b wins. On "live", a is not
        // included and b is excluded, so nothing is picked.
        assertEquals("b", new AdSlot(config, "320x50", "gallery", null).pickNetwork().unit);
        assertNull(new AdSlot(config, "320x50", "live", null).pickNetwork());
    }

    @Test
    public void filtersMatchTheSlotsTargeting() throws Exception {
        // The first entry serves only when the slot's targeting matches one of its key|value
        // pairs. The second entry has no filter.
        AdConfig config = config("{\"network\":\"gam\",\"unita\":\"team\",\"filter\":\"team|sampdoria,team|genoa\"},"
                + "{\"network\":\"gam\",\"unita\":\"any\"}", null);
        assertEquals("team", new AdSlot(config, "320x50", null, targeting("team", "genoa")).pickNetwork().unit);
        // A value missing from the filter, or a slot with no targeting at all, falls through to
        // the unfiltered entry.
        assertEquals("any", new AdSlot(config, "320x50", null, targeting("team", "inter")).pickNetwork().unit);
        assertEquals("any", new AdSlot(config, "320x50", null, null).pickNetwork().unit);
    }

    @Test
    public void coverageRollAndIneligibleNetworks() throws Exception {
        // nextInt(99) is 0..98: coverage 0 never wins, 99 always; teads is not started, so skipped.
        AdConfig config = config("{\"network\":\"gam\",\"unita\":\"never\",\"copertura\":0},"
                + "{\"network\":\"teads\",\"unita\":\"1\",\"teads_type\":\"inread\"},"
                + "{\"network\":\"gam\",\"unita\":\"always\",\"copertura\":99}", null);
        // The coverage roll is random, so the loop repeats it. The result may not depend on luck:
        // "never" always loses its roll, teads is skipped, and "always" wins.
        for (int i = 0; i < 20; i++) {
            AdSlot slot = new AdSlot(config, "320x50", null, null);
            assertEquals("always", slot.pickNetwork().unit);
            // On the second pick, all three entries are already used up, so the slot has nothing
            // left.
            assertNull("each network is tried once per slot", slot.pickNetwork());
        }
        // All 24 hours are mapped to 0. The base coverage of 100 is overridden whatever the clock
        // reads when the test runs.
        AdNetwork hourly = new GamAdProvider(new JSONObject("{\"copertura\":100,\"copertura_map\":\"0|0,1|0,2|0,3|0,4|0,5|0,6|0,7|0,8|0,9|0,10|0,11|0,"
                + "12|0,13|0,14|0,15|0,16|0,17|0,18|0,19|0,20|0,21|0,22|0,23|0\"}"));
        AdSlot slot = new AdSlot(config, "320x50", null, null);
        // The list is replaced directly so that this provider is the only candidate.
        slot.networks = new ArrayList(Arrays.asList(hourly));
        assertNull("the hourly coverage replaces the base one", slot.pickNetwork());
    }

    @Test
    public void noFillFallsBackInOrderThenToTheBackupOnce() throws Exception {
        // Both listed units are expected to fail. The slot should try them in order and then use
        // the google backup banner.
        AdConfig config = config("{\"network\":\"gam\",\"unita\":\"/1/nofill-a\"},{\"network\":\"gam\",\"unita\":\"/1/nofill-b\"}",
                "{\"network\":\"google\",\"unita\":\"/1/banner\",\"size\":\"320x50\"}");
        List<String> events = new ArrayList<>();
        AdSlot slot = new AdSlot(config, "320x50", "home", null);
        slot.listener = new Recorder(events);
        slot.requestAd("https://example.org/page");
        // Each idle runs the main looper's queued work. Repeating it lets steps that post further
        // steps, one failure after another, all complete.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener hears only the final banner, not the failed attempts.
        assertEquals(Arrays.asList("banner 320x50"), events);
        assertTrue(slot.currentNetwork instanceof GoogleAdProvider);
        // The backup is cleared once used, and the network list is drained, so a later failure has
        // nothing to retry.
        assertNull(slot.backupNetwork);
        assertTrue(slot.networks.isEmpty());

        // With a single failing unit and no backup, the slot ends in exactly one onError.
        AdSlot empty = new AdSlot(config("{\"network\":\"gam\",\"unita\":\"/1/nofill\"}", null), "320x50", "home", null);
        List<String> errors = new ArrayList<>();
        empty.listener = new Recorder(errors);
        empty.requestAd("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error 320x50"), errors);
    }

    @Test
    public void frequencyCapCountsFromTheLastShownAd() throws Exception {
        AdConfig config = config("{\"network\":\"gam\",\"unita\":\"a\"}", null);
        AdSlot slot = new AdSlot(config, "320x50", null, null);
        // No request has been saved yet, so the first one is allowed.
        assertTrue(slot.isRequestAllowed(60));
        slot.saveLastRequestTime();
        // The cap counts from the time saved by saveLastRequestTime, so the next request within 60
        // is refused.
        assertFalse(slot.isRequestAllowed(60));
        assertTrue("frequency 0 has no cap", slot.isRequestAllowed(0));
        AdSlot interstitial = new AdSlot(config, "interstitial", null, null);
        // Unlike the banner, an interstitial placement is refused even before any request has been
        // saved.
        assertFalse("the first interstitial waits a full interval", interstitial.isRequestAllowed(60));
    }

    @Test
    public void parserBuildsPlacementsNetworksAndValues() throws Exception {
        // Covers the section fields, the values map, the ogury asset key and two placements. One
        // placement includes an unknown network, and the other has segments and a backup.
        String json = "{\"tcc\":{\"data\":{\"sectionId\":\"42\",\"cmpSdkId\":300,\"showAcceptOrPay\":true,\"cmpType\":\"google\","
                + "\"values\":{\"host\":\"h\",\"id\":\"7\"},\"networks\":{\"ogury\":{\"asset-key\":\"OGY\"}},"
                + "\"placements\":[{\"name\":\"interstitial\",\"networks\":[{\"network\":\"ogury\",\"unita\":\"o\"},"
                + "{\"network\":\"unknown\"},{\"network\":\"google\",\"unita\":\"g\",\"track\":\"gg\",\"track_mode\":2,"
                + "\"copertura\":50,\"size\":\"300x250\"}]},"
                + "{\"name\":\"list_inline\",\"frequency\":30,\"size\":\"320x100\",\"segments\":\"home|3\","
                + "\"networks\":[{\"network\":\"teads\",\"unita\":\"5\",\"teads_type\":\"infeed\"},{\"network\":\"webview\",\"unita\":\"u\",\"html_height\":90}],"
                + "\"backup\":{\"network\":\"gam\",\"unita\":\"bk\",\"google_contenturl\":\"home\"}}]}}}";
        AdConfig config = new JsonSectionParser(activity).parse(new JSONObject(json));
        assertEquals("42", config.sectionId);
        assertEquals(300, config.cmpSdkId);
        assertTrue(config.showAcceptOrPay);
        assertEquals("h", config.getProperty("host"));
        assertEquals("OGY", config.getNestedProperty("ogury", "asset-key"));

        NetworkConfig interstitial = (NetworkConfig) config.attributes.get("interstitial");
        // The JSON gives no frequency for the interstitial, so 86400 comes from the parser's
        // default for that placement.
        assertEquals(86400, interstitial.frequency);
        // Three entries are listed, but the "unknown" one is dropped, leaving ogury and google.
        assertEquals(2, interstitial.networks.size());
        assertTrue(interstitial.networks.get(0) instanceof OguryNetwork);
        GoogleAdProvider google = (GoogleAdProvider) interstitial.networks.get(1);
        assertEquals("g", google.unit);
        assertEquals("gg", google.getTrack());
        assertEquals(2, google.trackMode);
        assertEquals(50, google.coverage);
        assertTrue("google serves native ads", google.enabled);

        NetworkConfig inline = (NetworkConfig) config.attributes.get("list_inline");
        assertEquals(30, inline.frequency);
        // The placement's "size" is stored in adUnitId.
        assertEquals("320x100", inline.adUnitId);
        // "home|3" becomes the value list [3] under the key "home".
        assertEquals(Arrays.asList(3), inline.getValues("home"));
        TeadsNetwork teads = (TeadsNetwork) inline.networks.get(0);
        assertEquals("infeed", teads.teadsType);
        assertEquals(90, ((WebViewNetwork) inline.networks.get(1)).height);
        // The backup entry is stored as the placement's network field, not added to its networks
        // list.
        assertEquals("home", ((GamAdProvider) inline.network).contentUrl);
    }

    /** Records what a slot hands its listener. */
    static final class Recorder implements BannerListener {
        /**
         * The caller owns this list and asserts on it after the slot's callbacks have run.
         */
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onBanner(AdSlot adSlot, String placement, ViewGroup bannerView) {
            events.add("banner " + placement);
        }

        @Override
        public void onGoogleNativeAd(AdSlot adSlot, String placement, NativeAd nativeAd) {
            events.add("native " + placement);
        }

        @Override
        public void onTeadsNativeAd(AdSlot adSlot, String placement, tv.teads.sdk.NativeAd nativeAd) {
            events.add("teads " + placement);
        }

        @Override
        public void onInReadAd(AdSlot adSlot, String placement, InReadAd inReadAd) {
            events.add("inread " + placement);
        }

        @Override
        public void onAdOpportunityTracker(AdOpportunityTrackerView view) {
        }

        @Override
        public void onError(String placement) {
            events.add("error " + placement);
        }
    }
}
