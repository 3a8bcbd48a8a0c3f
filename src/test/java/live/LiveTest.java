/*
 * Runs the live screens under Robolectric against the local content server that the Feeds rule
 * starts on stubs/data. One test launches the home screen, checks the live rows grouped by
 * tournament above the news list, and taps a match to check the intent that opens LiveActivity.
 * The other test starts LiveActivity directly, switches between commentary and line-ups through
 * the menu, and reloads to see a newer action join the list. The h2000dp qualifier gives a tall
 * screen, so the RecyclerView lays out enough children for Host.rows, which reads only laid-out
 * children, to reach every row asserted.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.live.LiveActivity;


import host.Feeds;
import host.Host;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live jobs: the live rows on top of the home news list, and the live match screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveTest {
    @Rule
    public final Feeds feeds = new Feeds();

    @Test
    public void homeListShowsLiveMatchesByTournamentAndATapOpensTheMatch() throws Exception {
        Activity home = Host.launch();
        List<String> rows = Host.rows(home);
        assertEquals(Arrays.asList("COPPA ITALIA", "Sampdoria Primavera | 3 - 0 | Genoa Primavera | 70'",
                "SERIE B", "Bari | 0 - 0 | Reggiana | 33'", "Palermo | 1 - 2 | Sampdoria | 35'", "Ultime notizie"),
                rows.subList(0, 6));
        assertTrue(rows.get(6).contains("Sampdoria, notizia numero 1"));

        // Child 4 is the Palermo row: 0 is COPPA ITALIA, 1 the cup match, 2 SERIE B and 3 Bari, in
        // the same order as the rows list.
        Host.find(Host.currentPage(home), RecyclerView.class).getChildAt(4).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped row hands its live id and a title built from its teams and score to the match
        // screen.
        assertEquals("5001", intent.getStringExtra("idlive"));
        assertEquals("Palermo 1-2 Sampdoria", intent.getStringExtra("title"));
    }

    @Test
    public void liveMatchShowsCommentaryThenLineUpsAndReloadsWithTheSnapshotStamps() {
        Intent intent = new Intent().putExtra("idlive", "5001").putExtra("title", "Palermo 1-2 Sampdoria");
        LiveActivity live = Host.start(LiveActivity.class, intent);
        assertEquals("Palermo - Sampdoria", Host.title(live));
        assertEquals("Cronaca", String.valueOf(live.getSupportActionBar().getSubtitle()));
        List<String> commentary = Arrays.asList("32' | Gol di Tutino", "22' | Gol di Brunori", "10' | Gol di Coda",
                "1' | Fischio d'inizio", "18:25 | Squadre in campo");
        // Row 0 is the match header, and the commentary follows newest first, from the 32nd minute
        // down to the line-ups at 18:25.
        assertEquals(header(), rows(live).get(0));
        assertEquals(commentary, rows(live).subList(1, 6));

        shadowOf(live).clickMenuItem(com.tcc.android.sampdorianews.R.id.menu_live2);
        // Switching pages loads in the background, so settle runs the looper until the line-ups
        // rows are posted.
        Host.settle();
        assertEquals(Arrays.asList(header(), "FORMAZIONI", "4-3-3 | 3-5-2", "1 | Desplanches | Vismara | 1",
                "2 | Diakite | Romagnoli | 2"), rows(live));

        // The second load asks with the first snapshot's stamps: the server answers that query
        // only with the newer action, which joins the list on top.
        shadowOf(live).clickMenuItem(com.tcc.android.sampdorianews.R.id.menu_live1);
        ((app.ui.BaseListFragment<?>) live.getSupportFragmentManager().getFragments().get(0)).reload();
        Host.settle();
        // The one new action takes index 1 under the header, and the five earlier entries move
        // down one place, to indexes 2 through 6.
        assertEquals("38' | Ammonito Romagnoli", rows(live).get(1));
        assertEquals(commentary, rows(live).subList(2, 7));
    }

    private static String header() {
        return "Serie B | Palermo | 1 - 2 | Sampdoria | 35'";
    }

    /** The list rows without the empty ones (the inline ad slot). */
    private static List<String> rows(AppCompatActivity activity) {
        List<String> rows = Host.rows(activity);
        // Rows with no visible text come out as empty strings, and dropping them keeps the indexes
        // above stable.
        rows.removeIf(String::isEmpty);
        return rows;
    }
}
