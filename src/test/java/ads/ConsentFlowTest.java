package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.tcc.android.common.AcceptOrPayActivity;
import com.tcc.android.common.TCCApplication;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import util.AdViewHelper;

/** The ad config fetched at the first start, then the consent platform's form (stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {
    static final String CONFIG = "{\"tcc\":{\"cmp\":\"google\",\"data\":{\"showAcceptOrPay\":true,\"cmpType\":\"google\","
            + "\"values\":{\"host\":\"https://pbs.example/auction\",\"id\":\"acc\"},"
            + "\"networks\":{\"google\":{},\"prebid\":{},\"ogury\":{\"asset-key\":\"OGY-1\"}},"
            + "\"placements\":[{\"name\":\"320x50\",\"networks\":[{\"network\":\"google\",\"unita\":\"/1/banner\"}]}]}}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ContentServer server;

    @Before
    public void startServer() throws Exception {
        File host = new File(folder.getRoot(), "sampdoria.banner.v1.adconfig.example");
        host.mkdirs();
        Files.write(new File(host, "index").toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        server = new ContentServer(folder.getRoot()).start();
        System.setProperty(AdViewHelper.CONTENT_SERVER, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(AdViewHelper.CONTENT_SERVER);
        server.stop();
    }

    static AlertDialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void consentFormShowsThenAcceptStartsTheAds() throws Exception {
        TCCApplication app = (TCCApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AcceptOrPayActivity.class).setup();
        AlertDialog form = waitForDialog();
        assertNotNull("consent form shown", form);
        assertEquals(1, app.adSettings.attributes.size());

        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.cmpChecked);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("tccPreferenceIsGDPRAccepted", false));
        assertTrue(app.adSettings.containsEntry("google"));
        assertTrue(app.adSettings.containsEntry("ogury"));
    }

    @Test
    public void missingConfigLeavesTheAppWithoutAds() throws Exception {
        new File(folder.getRoot(), "sampdoria.banner.v1.adconfig.example/index").delete();
        TCCApplication app = (TCCApplication) RuntimeEnvironment.getApplication();
        AcceptOrPayActivity activity = Robolectric.buildActivity(AcceptOrPayActivity.class).setup().get();
        assertEquals(null, waitForDialog());
        assertEquals(null, app.getAdSettings(activity));
    }
}
