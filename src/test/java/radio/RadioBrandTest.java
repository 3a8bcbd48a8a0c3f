/*
 * Tests RadioBrandActivity with stub data served from a ContentServer that is stopped after each
 * test. The brand screen must put its sponsor ad in the sponsor box, refresh the radio info and
 * playlist files, and open the schedule from its toolbar. The launcher drawer's Radio entry must
 * open RadioActivity titled with the radio name. Each test binds RadioServiceMedia3 first and
 * destroys it at the end.
 */
package radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.session.MediaLibraryService;

import com.google.android.material.navigation.NavigationView;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.common.radio.RadioBrandActivity;
import com.tcc.android.common.radio.RadioServiceMedia3;
import com.tcc.android.sampdorianews.R;

import contentserver.ContentServer;

import java.io.File;
import java.util.ArrayList;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RadioBrandActivity (its own entry) and the launcher drawer's Radio entry. */
@RunWith(RobolectricTestRunner.class)
public class RadioBrandTest {
    ContentServer server;

    @Before
    public void serve() throws Exception {
        server = Host.serve(new File("stubs/data"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void brandScreenShowsSponsorAndRefreshedInfoAndOpensSchedule() {
        Application app = RuntimeEnvironment.getApplication();
        RadioServiceMedia3 service = Host.bindService(RadioServiceMedia3.class, MediaLibraryService.SERVICE_INTERFACE);
        RadioBrandActivity brand = Host.start(RadioBrandActivity.class, new Intent(app, RadioBrandActivity.class));

        // The activity's adView field must be the very view in the sponsor box, not a separate
        // instance.
        assertEquals(brand.findViewById(R.id.sponsorBoxAdManagerAdView), brand.adView);
        // Collects every text under the ad view into the list; the "Pubblicità" label must be
        // among them.
        assertTrue(Host.texts(brand.adView, new ArrayList<>()).contains("Pubblicità"));
        // Opening the brand screen has already refreshed the radio info and written the playlist
        // file.
        assertEquals("La radio blucerchiata", Note.loadRadioInfo(app).get("radio_subtitle"));
        assertTrue(new File(app.getFilesDir(), "playlist.txt").exists());

        Menu menu = ((Toolbar) brand.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_palin).isVisible());
        menu.performIdentifierAction(R.id.menu_palin, 0);
        Intent next = shadowOf(brand).getNextStartedActivity();
        assertEquals(RadioActivity.class.getName(), next.getComponent().getClassName());
        // The schedule action starts RadioActivity with isPalinsesto set, which flags it as opened
        // for the schedule.
        assertTrue(next.getBooleanExtra("isPalinsesto", false));
        service.onDestroy();
    }

    @Test
    public void drawerRadioOpensRadioActivity() throws Exception {
        RadioServiceMedia3 service = Host.bindService(RadioServiceMedia3.class, MediaLibraryService.SERVICE_INTERFACE);
        Activity home = Host.launch();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_radio, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RadioActivity.class.getName(), next.getComponent().getClassName());

        RadioActivity radio = Host.start(RadioActivity.class, next);
        // The title is compared with the radio_name resource rather than a fixed string.
        assertEquals(radio.getString(R.string.radio_name), Host.title(radio));
        service.onDestroy();
    }
}
