/*
 * Robolectric tests that drive the whole app through Host: each test serves an ad config from a
 * local folder, launches the home activity, answers the consent form, and then checks the banner
 * container, the application's ad session, the interstitial provider and the activities that were
 * started. The serve helper can rewrite the served config text first. This lets one test force a
 * no-fill unit, drop a banner size or switch the consent platform without extra stub files. Shared
 * preferences and a system property set up particular start states before a launch.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tcc.android.common.AcceptOrPayActivity;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.sampdorianews.R;

import ads.banner.BannerAdSlot;

import app.news.ArticleListFragment;
import app.news.article.ArticleContent;
import app.ui.BaseAdActivity;

import contentserver.ContentServer;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import util.AdViewHelper;

/** The ad jobs from the launcher, over the ad config in stubs/data and the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Path relative to the served root; the edited copy is written under the same relative path so
     * it is found where the stub one would be.
     */
    static final String CONFIG = "sampdoria.banner.v1.adconfig.example/os=1";

    /**
     * A fresh empty root for each test; served empty, it gives a server with no ad config at all.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Tests read its flags and ad state directly (cmpChecked, adSession, appOpenEnabled) and use
     * it as the context for preferences.
     */
    final TCCApplication app = (TCCApplication) RuntimeEnvironment.getApplication();
    /**
     * Every test assigns this, by serve or directly, because stop dereferences it without a check.
     */
    ContentServer server;

    /**
     * JUnit runs this after each test, failed ones included.
     */
    @After
    public void stop() {
        server.stop();
    }

    /** Serves stubs/data, or with edits (pairs: text, replacement) a folder holding only the edited ad config. */
    void serve(String... edits) throws Exception {
        // With no edits, the unchanged stub folder is served as a whole.
        if (edits.length == 0) {
            server = Host.serve(new File("stubs/data"));
            return;
        }
        // Edits go in pair order and String.replace changes every occurrence, so a later pair sees
        // the earlier results; an odd count fails at edits[i + 1].
        String config = Files.readString(new File("stubs/data", CONFIG).toPath());
        for (int i = 0; i < edits.length; i += 2) {
            config = config.replace(edits[i], edits[i + 1]);
        }
        // CONFIG contains a slash, so mkdirs creates its directory first; only this one file
        // exists under the temporary root.
        File file = new File(folder.getRoot(), CONFIG);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config);
        server = Host.serve(folder.getRoot());
    }

    /** Launches the app and answers the consent form shown at the first start. */
    BaseAdActivity launchAndConsent(boolean accept) throws Exception {
        BaseAdActivity home = (BaseAdActivity) Host.launch();
        // The newest shadowed AlertDialog is taken to be the consent form shown at launch.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the consent form shows", form != null && form.isShowing());
        // Nothing may be in the banner before the answer: no ad is requested without consent.
        assertEquals(0, banner(home).getChildCount());
        form.getButton(accept ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work queued by the answer, such as the ad loads, before the caller checks
        // results.
        Host.settle();
        return home;
    }

    static ViewGroup banner(BaseAdActivity home) {
        // The container that holds the 320x50 banner view once one loads.
        return home.findViewById(R.id.tccbanner_320x50);
    }

    static ArticleListFragment homeList(BaseAdActivity home) {
        // Keeps the last ArticleListFragment among the attached fragments; null when there is
        // none.
        ArticleListFragment list = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            list = fragment instanceof ArticleListFragment ? (ArticleListFragment) fragment : list;
        }
        return list;
    }

    /** The last activity started since the previous call (null if none). */
    Intent started() {
        Intent last = null;
        // Each call takes one intent off the shadow queue, so the loop empties it; earlier starts
        // are dropped and the next call sees only newer ones.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    @Test
    public void firstStartShowsTheConsentFormThenTheBannerOfThePickedNetwork() throws Exception {
        serve();
        BaseAdActivity home = launchAndConsent(true);
        assertTrue(app.cmpChecked);
        assertTrue("accepted, so no accept-or-pay", AdViewHelper.isConsentAccepted(app));
        assertTrue(banner(home).getChildAt(0) instanceof AdManagerAdView);
        // The only text under the banner is the ad label.
        assertEquals(Arrays.asList("Pubblicità"), Host.texts(banner(home), new ArrayList<>()));
        assertEquals("/1234/sampdoria/320x50", home.bannerAd.currentNetwork.unit);
    }

    @Test
    public void aStartWithoutConsentNeededAndAnEmptyPurposesStringOpensTheHomeWithoutAForm() throws Exception {
        serve();
        // An empty purposes string, with the consent form declared not required, must still open
        // the home screen directly.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_PurposeConsents", "").apply();
        System.setProperty("tcc.ump.required", "false");
        // The finally block clears the property so later tests in the same JVM run with the form
        // required again.
        try {
            BaseAdActivity home = (BaseAdActivity) Host.launch();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertNull(started());
            assertFalse(home.isFinishing());
        } finally {
            System.clearProperty("tcc.ump.required");
        }
    }

    /** The user leaves the app for a while and comes back to the same screen. */
    static void leaveAndComeBack() {
        // Background, one idle second, then foreground again on the same controller.
        Host.controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.controller.restart().start().resume();
        Host.settle();
    }

    @Test
    public void appOpenAdLoadsWhenTheAppComesBackAndShowsTheTimeAfter() throws Exception {
        serve();
        // Creates the provider with this authority before the launch, so it exists when the app
        // starts; only this test needs it.
        Host.createProvider(app.getPackageName() + ".lifecycle-process");
        launchAndConsent(true);
        // The first resume comes before any config, so there is no session yet; the second resume
        // loads the app-open ad and the third shows it, clearing the ad and the session.
        assertNull("no config yet at the first resume", app.adSession);
        leaveAndComeBack();
        GoogleAdProvider appOpen = (GoogleAdProvider) app.adSession.appOpenNetwork;
        assertNotNull("loaded", appOpen.appOpenAd);
        leaveAndComeBack();
        assertNull("shown", appOpen.appOpenAd);
        assertNull(app.adSession);
    }

    @Test
    public void homeListRequestsItsInlineAdWhenTheRowIsBoundAndOnlyOnce() throws Exception {
        serve();
        launchAndConsent(true);
        // A second launch, after consent was given in the first.
        BaseAdActivity home = (BaseAdActivity) Host.launch();
        RecyclerView rows = Host.find(Host.currentPage(home), RecyclerView.class);
        int row = 0;
        // Asks for increasing rows until a BannerAdSlot; this relies on the home list holding one.
        while (!(homeList(home).adapter.getItem(row) instanceof BannerAdSlot)) {
            row++;
        }
        BannerAdSlot slot = (BannerAdSlot) homeList(home).adapter.getItem(row);
        assertEquals("list_inline*home", slot.adUnit);
        rows.scrollToPosition(row);
        Host.settle();
        assertNotNull("the ad shows in the row", slot.adView);
        assertSame(slot.adView, ((ViewGroup) slot.container).getChildAt(0));
        View shown = slot.adView;
        // Rebinding the same row must reuse the view already shown instead of making a new
        // request.
        rows.getAdapter().notifyItemChanged(row);
        Host.settle();
        assertSame("bound again, not requested again", shown, ((ViewGroup) slot.container).getChildAt(0));
    }

    @Test
    public void noFillFallsBackToTheNextNetwork() throws Exception {
        // The closing quote limits the edit to the exact unit value, which becomes
        // "/1234/sampdoria/320x50-nofill"; that unit gets no fill and the banner must come from
        // the next network.
        serve("/1234/sampdoria/320x50\"", "/1234/sampdoria/320x50-nofill\"");
        BaseAdActivity home = launchAndConsent(true);
        assertTrue(home.bannerAd.currentNetwork instanceof GoogleAdProvider);
        assertTrue(banner(home).getChildAt(0) instanceof AdManagerAdView);
    }

    @Test
    public void aFallbackNetworkWithoutASizeStillLoadsTheBanner() throws Exception {
        // The extra pair turns the size entry plus its closing brace into just the brace, removing
        // the size from each network that has it in exactly this form.
        serve("/1234/sampdoria/320x50\"", "/1234/sampdoria/320x50-nofill\"", ", \"size\": \"320x50\"}", "}");
        BaseAdActivity home = launchAndConsent(true);
        assertTrue(home.bannerAd.currentNetwork instanceof GoogleAdProvider);
        assertTrue(banner(home).getChildAt(0) instanceof AdManagerAdView);
    }

    @Test
    public void anInterstitialAskedForBeforeTheConsentIsAskedForAgainOnTheNextLoad() throws Exception {
        serve();
        BaseAdActivity home = launchAndConsent(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("tccPreferenceBannerLastRequestInterstitial", System.currentTimeMillis() - 86400000L).commit();
        // Refreshing the list counts as the next load, which must ask for the interstitial again.
        homeList(home).onRefresh();
        Host.settle();
        assertNotNull("interstitial loaded", ((GamAdProvider) home.interstitialAd.interstitialNetwork).interstitial);
    }

    @Test
    public void interstitialBeforeAnArticleOpensItWhenDismissed() throws Exception {
        serve();
        launchAndConsent(true);
        // The next start, a day after the last interstitial.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("tccPreferenceBannerLastRequestInterstitial", System.currentTimeMillis() - 86400000L).commit();
        BaseAdActivity home = (BaseAdActivity) Host.launch();
        assertNotNull("interstitial loaded", ((GamAdProvider) home.interstitialAd.interstitialNetwork).interstitial);
        ArticleListFragment list = homeList(home);
        // Drains starts from the launches so the checks below see only what the click starts.
        started();
        int article = 0;
        while (!(list.adapter.getItem(article) instanceof ArticleContent)) {
            article++;
        }
        // The click is made with a null view.
        list.onItemClick(article, null);
        // While the interstitial shows, no activity starts; the article opens only once the ad is
        // dismissed, which settling brings about here.
        assertNull("the ad shows first", started());
        Host.settle();
        assertEquals(ReadArticleActivity.class.getName(), started().getComponent().getClassName());
        // The ad object is released after it is shown.
        assertNull(((GamAdProvider) home.interstitialAd.interstitialNetwork).interstitial);
    }

    @Test
    public void refusedConsentOpensAcceptOrPayWhosePremiumButtonOpensPremium() throws Exception {
        serve();
        launchAndConsent(false);
        // Refusing consent opens the accept-or-pay screen, tagged with the consent platform in
        // use.
        Intent wall = started();
        assertEquals(AcceptOrPayActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("google", wall.getStringExtra("cmpType"));
        AcceptOrPayActivity screen = Host.start(AcceptOrPayActivity.class, wall);
        screen.findViewById(R.id.aop_premium_button).performClick();
        // The premium button starts the premium list screen, named by class string.
        assertEquals("com.tcc.android.common.premium.PremiumListActivity", started().getComponent().getClassName());
    }

    @Test
    public void nonGoogleTagShowsTheGdprDialogOnce() throws Exception {
        // Changing the config's cmp value from google to tcc makes the app show its own GDPR
        // dialog instead of the consent form.
        serve("\"cmp\": \"google\"", "\"cmp\": \"tcc\"");
        BaseAdActivity home = (BaseAdActivity) Host.launch();
        DialogFragment gdpr = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("GDPRDialogFragment");
        assertTrue(gdpr.getDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) gdpr.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("tccPreferenceIsGDPRAccepted", false));
        // The next process start fetches the config again: no dialog this time.
        app.appOpenEnabled = true;
        BaseAdActivity next = (BaseAdActivity) Host.launch();
        assertFalse(app.appOpenEnabled);
        assertNull(next.getSupportFragmentManager().findFragmentByTag("GDPRDialogFragment"));
    }

    @Test
    public void premiumUserGetsNoAdRequests() throws Exception {
        serve();
        // With premium saved, no ad objects, session or settings are created and the banner stays
        // empty.
        TCCApplication.savePremiumState(app, true);
        BaseAdActivity home = (BaseAdActivity) Host.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(home.bannerAd);
        assertNull(home.interstitialAd);
        assertNull(app.adSession);
        assertNull(app.getAdSettings(home));
        assertEquals(0, banner(home).getChildCount());
    }

    @Test
    public void withoutAnAdConfigNoFormAndNoAds() throws Exception {
        // The empty temporary folder is served, so the launch finds no ad config.
        server = Host.serve(folder.getRoot());
        BaseAdActivity home = (BaseAdActivity) Host.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(app.getAdSettings(home));
    }
}
