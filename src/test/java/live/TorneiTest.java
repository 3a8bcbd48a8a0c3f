/*
 * Follows the tournament screens in the order a user reaches them: the drawer's fixtures entry
 * opens TorneiActivity, a tournament row opens GironeActivity, and its standings menu opens
 * ClassificaActivity. next() starts each screen from the intent the previous one fired, so later
 * screens get the extras the app actually sent. page() and star() change the screen and then
 * settle the main looper, because the lists load in the background. The first test checks that the
 * star stores the chosen tournament in the shared preferences and feeds the previous and next
 * pages. The second test checks the match day and the standings.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.tcc.android.common.tccdb.ClassificaActivity;
import com.tcc.android.common.tccdb.GironeActivity;
import com.tcc.android.common.tccdb.TorneiActivity;
import com.tcc.android.sampdorianews.R;


import host.Feeds;
import host.Host;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tournament jobs: fixtures list with favourites and previous/next matches, match days, standings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TorneiTest {
    @Rule
    public final Feeds feeds = new Feeds();

    @Test
    public void drawerOpensTheTournamentsWhereAStarPicksThePreviousAndNextMatches() throws Exception {
        Activity tornei = fromDrawer();
        assertEquals(Arrays.asList("PRECEDENTI", "TORNEI", "PROSSIME"), Host.tabs(tornei));
        // The tournaments page is on screen at first and shows two rows, both titled Serie B.
        assertEquals(Arrays.asList("Serie B", "Serie B"), Host.rows(tornei));

        // The star toggles: the first click stores "12", the second clears it to an empty string,
        // and the third stores it again, so the previous and next pages below show Serie B
        // matches.
        star(tornei);
        assertEquals("12", PreferenceManager.getDefaultSharedPreferences(tornei).getString("tccPreferenceTornei", null));
        star(tornei);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(tornei).getString("tccPreferenceTornei", null));
        star(tornei);

        // Page 0 is PRECEDENTI and page 2 is PROSSIME, following the tab order asserted above.
        page(tornei, 0);
        assertEquals(Arrays.asList("Sabato 17 agosto 2024", "Serie B", "Sampdoria | 2 - 1 | Reggiana | 17/08 20:45",
                "Domenica 18 agosto 2024", "Serie B", "Bari | 0 - 0 | Palermo | 18/08 18:30"), Host.rows(tornei));
        page(tornei, 2);
        assertEquals("Sabato 24 agosto 2024", Host.rows(tornei).get(0));
        assertTrue(Host.rows(tornei).get(2).startsWith("Palermo | "));
    }

    @Test
    public void aOneGroupTournamentOpensItsCurrentDayAndTheStandings() throws Exception {
        Activity tornei = fromDrawer();
        // Clicks the list's second row on the current page.
        Host.find(Host.currentPage(tornei), RecyclerView.class).getChildAt(1).performClick();
        GironeActivity girone = (GironeActivity) next(tornei);
        // The match-day pager opens on index 1, the tab GIORNATA 2, not on the first day.
        assertEquals(1, ((ViewPager) girone.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("GIORNATA 2", Host.tabs(girone).get(1));
        List<String> day = Host.rows(girone);
        assertEquals("Palermo | 0 - 0 | Sampdoria | 24/08 18:30", day.get(1));
        assertEquals(Arrays.asList("Documenti", "Comunicato del giudice sportivo | Lega B"), day.subList(4, 6));

        shadowOf(girone).clickMenuItem(R.id.menu_standings);
        ClassificaActivity standings = (ClassificaActivity) next(girone);
        assertEquals(Arrays.asList("CLASSIFICA", "MARCATORI"), Host.tabs(standings));
        List<String> table = Host.rows(standings);
        // Index 2 is the first team line, in the form position, team, points, played, won, drawn,
        // lost, goals.
        assertEquals("1 | Sampdoria | 3 | 1 | 1 | 0 | 0 | 2:1", table.get(2));
        assertTrue(table.get(5), table.get(5).startsWith("4 | Reggiana"));
        page(standings, 1);
        assertEquals(Arrays.asList("Marcatori", "1 | Coda (Sampdoria) | 3", "2 | Brunori (Palermo) | 2",
                "3 | Tutino (Sampdoria) | 1"), Host.rows(standings));
    }

    static Activity fromDrawer() throws Exception {
        Activity home = Host.launch();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_fixtures, 0);
        Activity tornei = next(home);
        assertTrue(tornei instanceof TorneiActivity);
        return tornei;
    }

    static Activity next(Activity from) throws Exception {
        // Robolectric hands back and removes the next started intent, so each call reads the
        // intent fired since the last one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Starting through Host.start settles the looper and records the controller in
        // Host.controller.
        return Host.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void page(Activity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
        Host.settle();
    }

    /**
     * Clicks the star icon inside the second row of the current page, then waits for the saved
     * choice to reload the lists.
     */
    private static void star(Activity tornei) {
        Host.find(Host.currentPage(tornei), RecyclerView.class).getChildAt(1).findViewById(R.id.icon_selected).performClick();
        Host.settle();
    }
}
