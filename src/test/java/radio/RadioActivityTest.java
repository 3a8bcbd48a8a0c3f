/*
 * Tests RadioActivity against stub data served by a ContentServer, which is started before each
 * test and stopped after it. The pager must open on today's page, and today's schedule must
 * highlight the programme on air for the current hour. Loading the feed must write the playlist
 * and radio info, and RadioServiceMedia3, bound beforehand, must take the playlist's first URL.
 * The play button must drive both the service's player and the activity's player. A schedule row
 * must open ProgrammaActivity.
 */
package radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.session.MediaLibraryService;
import androidx.viewpager.widget.ViewPager;

import com.tcc.android.common.radio.ProgrammaActivity;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.common.radio.RadioServiceMedia3;
import com.tcc.android.sampdorianews.R;

import contentserver.ContentServer;

import java.io.File;
import java.util.Calendar;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import util.AdViewHelper;

/** RadioActivity (its own entry): today's schedule with the programme on air, play through RadioServiceMedia3. */
@RunWith(RobolectricTestRunner.class)
public class RadioActivityTest {
    ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(new File("stubs/data")).start();
        System.setProperty(AdViewHelper.CONTENT_SERVER, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(AdViewHelper.CONTENT_SERVER);
        server.stop();
    }

    /**
     * Idles the main looper and sleeps 25 ms per round, up to 200 rounds. It returns the first
     * today fragment whose row 0 is already a ProgramItem, not a placeholder. On timeout it fails
     * with every fragment, its arguments and its items, so the message shows what did load.
     */
    static ProgramListFragment waitForToday(RadioActivity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ProgramListFragment && f.getArguments().getBoolean("isToday")
                        && ((ProgramListFragment) f).adapter.getItemCount() > 0
                        && ((ProgramListFragment) f).adapter.getItem(0) instanceof ProgramItem) {
                    return (ProgramListFragment) f;
                }
            }
            Thread.sleep(25);
        }
        StringBuilder seen = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            seen.append(f).append(' ').append(f.getArguments()).append(' ');
            if (f instanceof ProgramListFragment && ((ProgramListFragment) f).adapter != null) {
                for (int i = 0; i < ((ProgramListFragment) f).adapter.getItemCount(); i++) seen.append(((ProgramListFragment) f).adapter.getItem(i)).append(',');
            }
        }
        throw new AssertionError("schedule not loaded: " + seen);
    }

    @Test
    public void todaysScheduleAndPlay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is bound before the activity starts, and its session player is checked
        // later.
        RadioServiceMedia3 service = Host.bindService(RadioServiceMedia3.class, MediaLibraryService.SERVICE_INTERFACE);

        RadioActivity activity = Robolectric.buildActivity(RadioActivity.class).setup().get();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The pages run Monday to Sunday: Monday (2) maps to 0, Saturday (7) to 5, and Sunday (1)
        // to 6.
        assertEquals(day == Calendar.SUNDAY ? 6 : day - 2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Radio Sampdoria", String.valueOf(activity.getSupportActionBar().getTitle()));

        ProgramListFragment today = waitForToday(activity);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The stub schedule has four programmes, starting at 0, 8, 12 and 18 hours; at 14:00, for
        // example, onAir is 2. The expected row depends on the clock when the test runs.
        int onAir = hour < 8 ? 0 : hour < 12 ? 1 : hour < 18 ? 2 : 3;
        for (int i = 0; i < 4; i++) {
            // Exactly one of the four rows may be selected, and pendingIndex must point at that
            // same row.
            assertEquals(i == onAir, ((ProgramItem) today.adapter.getItem(i)).selected);
        }
        assertEquals(onAir, today.pendingIndex);

        // The feed wrote the playlist and the radio info, and the service took the new first URL.
        assertTrue(new File(app.getFilesDir(), "playlist.txt").exists());
        assertEquals("La radio blucerchiata", Note.loadRadioInfo(app).get("radio_subtitle"));
        Player player = service.mediaSession.getPlayer();
        assertEquals("https://sampdoria.stream.v1.feeds.example/live.mp3", player.getCurrentMediaItem().localConfiguration.uri.toString());

        activity.findViewById(R.id.player_media3_play_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.getPlayWhenReady());
        // The click must start both the service's session player and the activity's own player.
        assertTrue(activity.player.getPlayWhenReady());
        String status = String.valueOf(((TextView) activity.findViewById(R.id.status_media3)).getText());
        // Either status text passes, so the assertion does not depend on whether the stream loads
        // during the test.
        assertTrue(status, status.equals("Buffering...") || status.equals(app.getString(R.string.error_connection)));
        assertEquals(View.GONE, activity.findViewById(R.id.barre_media3).getVisibility());

        // A schedule row opens ProgrammaActivity with that programme.
        today.onItemClick(1, null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgrammaActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 is programme 102, with 3 podcasts, the same extras ProgrammaActivityTest starts
        // with.
        assertEquals("102", next.getStringExtra("ida"));
        assertEquals(3, next.getIntExtra("podcast", 0));
        // The service is destroyed by hand because it was bound, not started, by the test.
        service.onDestroy();
    }
}
