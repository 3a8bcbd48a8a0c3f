/*
 * Robolectric startup tests for the whole app. Host.serve starts a content server over a feed
 * folder, and Host.launch opens the launcher screen; the tests then check its title, tabs, drawer
 * entries and premium flag. The After method stops whatever server is in the field, so each test
 * must assign it before anything else can fail.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tcc.android.common.TCCApplication;
import com.tcc.android.tmw.TMWAndroid;

import contentserver.ContentServer;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ContentServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void launcherShowsTheHomeScreenUnpaid() throws Exception {
        server = Host.serve(new File("stubs/data"));
        // With Play services installed, the drawer includes the subscription entry "Premium".
        Host.installPlayServices();
        Activity home = Host.launch();
        assertTrue(home instanceof TMWAndroid);
        assertEquals("Ultime notizie", Host.title(home));
        assertEquals(Arrays.asList("SEZIONI", "NOTIZIE"), Host.tabs(home));
        assertEquals(Arrays.asList("Radio", "Notifiche", "Impostazioni", "Calendari e classifiche",
                "Magazine", "Premium", "Foto e video"), Host.drawer(home));
        // Nothing was bought, so the application starts non-premium.
        assertFalse(((TCCApplication) home.getApplication()).isPremium);
    }

    @Test
    public void launcherStartsWithNoFeedsAtAll() throws Exception {
        // An empty temporary folder means every feed request finds nothing. Startup must still
        // reach the home title.
        server = Host.serve(Files.createTempDirectory("empty").toFile());
        Activity home = Host.launch();
        assertEquals("Ultime notizie", Host.title(home));
        // Without Play services the subscription entries stay hidden.
        assertFalse(Host.drawer(home).contains("Premium"));
    }

    @Test
    public void versionChangeKeepsOnlyTournament528AndFrom593On() throws Exception {
        server = Host.serve(new File("stubs/data"));
        TCCApplication app = (TCCApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Seeds the saved tournament list that onCreate may rewrite.
        prefs.edit().putString("tccPreferenceTornei", "12,528,592,593,700").apply();
        app.onCreate();
        // Same version: nothing changes.
        assertEquals("12,528,592,593,700", prefs.getString("tccPreferenceTornei", ""));
        // Resetting the stored app version to 0 makes the next onCreate see a version change. From
        // "12,528,592,593,700" it keeps 528 and the ids from 593 up, giving "528,593,700".
        app.getSharedPreferences("tccShareUtilName", 0).edit().putInt("tccShareUtilAppVersion", 0).apply();
        app.onCreate();
        assertEquals("528,593,700", prefs.getString("tccPreferenceTornei", ""));
    }
}
