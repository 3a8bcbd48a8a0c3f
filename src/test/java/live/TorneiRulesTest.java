/*
 * Checks the tournament rules that sit under the screens. The first test calls MatchesRequest
 * directly for two pages, passing a copy of the first page's last row into the second request, and
 * reads the class names of the rows that come back. The second test starts ClassificaActivity with
 * the "classifica" extra set to 1 or 2 and checks which single page the pager holds and how the
 * standings end.
 */
package live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.football.parse.MatchesRequest;
import app.model.LineUp;

import com.tcc.android.common.tccdb.ClassificaActivity;


import host.Feeds;
import host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules of the tournament screens: headers across pages, standings legend and penalties, tabs by bits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TorneiRulesTest {
    @Rule
    public final Feeds feeds = new Feeds();

    @Test
    public void aNextPageRepeatsNoHeadersOfTheLastRowsDayAndTournament() {
        ArrayList first = new MatchesRequest(null, "sampdoria", "", "", "12", "", "2", 0, null, true).fetchMatches();
        // The second request differs only in its offset of 20 and in this copied last row, so the
        // row classes it returns show which headers it repeats and which it adds.
        LineUp last = ((LineUp) first.get(first.size() - 1)).copy();
        List<String> page = new ArrayList<>();
        for (Object row : new MatchesRequest(null, "sampdoria", "", "", "12", "", "2", 20, last, true).fetchMatches()) {
            page.add(row.getClass().getSimpleName());
        }
        // 18 Aug Serie B goes on under the first page's headers; 19 Aug gets its own.
        assertEquals(Arrays.asList("LineUp", "DatedTextItem", "Bundle2", "LineUp"), page);
    }

    @Test
    public void standingsEndWithTheLegendAndThePenalties() {
        ClassificaActivity one = standings(1);
        List<String> table = Host.rows(one);
        // Indexes 6 to 10 are the table's closing block: legend heading, two legend lines,
        // penalties heading and one penalty row.
        assertEquals(Arrays.asList("Legenda", "Promozione in Serie A", "Retrocessione in Serie C", "Penalizzazioni",
                "(1) -2 punti | Mancato pagamento stipendi"), table.subList(6, 11));
        // One bit, one page (the tab strip stays hidden): standings only, or top scorers only.
        assertEquals(1, pages(one));
        assertEquals("Classifica", table.get(0));
        ClassificaActivity two = standings(2);
        // With one page, Host.tabs would return nothing because the strip is hidden, so the page
        // count is read from the pager's adapter.
        assertEquals(1, pages(two));
        assertEquals("Marcatori", Host.rows(two).get(0));
    }

    private static int pages(ClassificaActivity activity) {
        // Counts the adapter's pages rather than the visible tabs.
        return ((androidx.viewpager.widget.ViewPager) activity.findViewById(com.tcc.android.sampdorianews.R.id.pager)).getAdapter().getCount();
    }

    private static ClassificaActivity standings(int bits) {
        // Bit 1 gives the standings page only and bit 2 the top scorers only, as the asserts on
        // row 0 show.
        Intent intent = new Intent().putExtra("idg", "34").putExtra("idt", "12").putExtra("title", "Serie B")
                .putExtra("subtitle", "Girone unico").putExtra("classifica", bits);
        return Host.start(ClassificaActivity.class, intent);
    }
}
