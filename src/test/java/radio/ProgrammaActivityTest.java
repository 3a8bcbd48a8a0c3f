/*
 * Serves stub data from a local ContentServer and opens ProgrammaActivity for programme 102, which
 * has three podcasts. The test checks that the pager has two pages and starts on its second page,
 * then waits until the podcast list has loaded. Tapping a podcast row must start
 * AudioPlayerActivity with that podcast's URL and the programme title as artist. The system
 * property and the server are undone in finally, so a failure does not leak them into later tests.
 */
package radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tcc.android.common.media.AudioPlayerActivity;
import com.tcc.android.common.radio.ProgrammaActivity;
import com.tcc.android.sampdorianews.R;

import contentserver.ContentServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import util.AdViewHelper;

/** ProgrammaActivity (opened by a schedule row): description and podcast tabs; a podcast opens the player. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammaActivityTest {
    @Test
    public void podcastsOpenTheAudioPlayer() throws Exception {
        ContentServer server = new ContentServer(new File("stubs/data")).start();
        // The content-server property is set to the local server's base URL and cleared in
        // finally.
        System.setProperty(AdViewHelper.CONTENT_SERVER, server.baseUrl());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammaActivity.class)
                    .putExtra("ida", "102").putExtra("title", "Buongiorno Samp")
                    .putExtra("description", "Il mattino con i tifosi").putExtra("long_description", "<p>Notizie</p>")
                    .putExtra("thumb", "https://img.sampdorianews.example/radio/mattino.jpg").putExtra("podcast", 3);
            ProgrammaActivity activity = Robolectric.buildActivity(ProgrammaActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.pager);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
            assertEquals("Buongiorno Samp", String.valueOf(activity.getSupportActionBar().getTitle()));

            PodcastListFragment podcasts = null;
            // The podcast list loads in the background, so the test idles the main looper and
            // sleeps 25 ms per round, up to 200 rounds (about 5 s). A fragment matches only once
            // row 1, after the header, is an ArticleEmbed. If none matches, podcasts stays null
            // and the click below throws.
            for (int i = 0; i < 200 && podcasts == null; i++) {
                ShadowLooper.idleMainLooper();
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof PodcastListFragment && !f.getArguments().getBoolean("isDescription")
                            && ((PodcastListFragment) f).adapter.getItemCount() > 1
                            && ((PodcastListFragment) f).adapter.getItem(1) instanceof app.media.ArticleEmbed) {
                        podcasts = (PodcastListFragment) f;
                    }
                }
                Thread.sleep(25);
            }
            // The programme's header row, then its three podcasts; a podcast row opens the player.
            podcasts.adapter.onItemClick(1, new View(activity));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AudioPlayerActivity.class.getName(), next.getComponent().getClassName());
            // Row 1 is the first of the three podcasts, so its stub URL ends in 201.mp3.
            assertEquals("https://sampdoria.stream.v1.feeds.example/podcast/201.mp3", next.getStringExtra("urlMedia"));
            assertEquals("Buongiorno Samp", next.getStringExtra("artistInfo"));
        } finally {
            System.clearProperty(AdViewHelper.CONTENT_SERVER);
            server.stop();
        }
    }
}
