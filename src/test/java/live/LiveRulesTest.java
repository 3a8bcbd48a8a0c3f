package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.adapter.FeedParser;
import app.adapter.LiveFeedTask;
import app.adapter.LiveSnapshot;
import app.items.SubtitleItem;
import app.models.BannerItem;
import app.models.DateTimestamp;
import app.models.MatchInfo;

import compare.EntryComparator;


import host.Feeds;
import host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the live screens rest on: grouping and filter, commentary order, reload stamps. */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {
    @Rule
    public final Feeds feeds = new Feeds();

    @Test
    public void liveMatchesAreGroupedByTournamentAndFilteredByTheChosenTournaments() {
        // Every tournament: one header per tournament.
        assertEquals(Arrays.asList("Coppa Italia", "5003", "Serie B", "5002", "5001"), kinds(live()));
        // Only Serie B (tccPreferenceTornei = 12): its two matches under their header.
        assertEquals(Arrays.asList("Serie B", "5002", "5001"), kinds(live("12")));
        // Only the cup: a lone match gets no header.
        assertEquals(Arrays.asList("5003"), kinds(live("40")));
    }

    @Test
    public void commentaryAndEventsAreOrderedNewestFirst() throws Exception {
        MatchInfo kickOff = action("2024-08-24 18:31:00");
        MatchInfo goal = action("2024-08-24 18:52:00");
        DateTimestamp lineUps = new DateTimestamp();
        lineUps.date = FeedParser.DATE_FORMAT.parse("2024-08-24 18:25:00");
        List<Object> entries = new ArrayList<>(Arrays.asList(lineUps, kickOff, goal));
        // Sorted by date, latest first, across entry types.
        Collections.sort(entries, new EntryComparator(3, null));
        assertEquals(Arrays.asList(goal, kickOff, lineUps), entries);
    }

    @Test
    public void aReloadSendsThePreviousSnapshotsStampsAndACorrectionReloadsInFull() {
        // The first load sends no data_ stamps.
        assertFalse(new FeedParser(null, null, "sampdoria", "5001").url.contains("data_"));
        LiveSnapshot first = new FeedParser(null, null, "sampdoria", "5001").parse();
        // The spaces in the stamps are URL-encoded as %20, and the id comes last.
        assertEquals("https://sampdoria.live.v1.scores.example/?type=live&thumbsize=100&output=xml"
                + "&data_live=2024-08-24%2019:05:00&data_cronaca=2024-08-24%2019:05:00"
                + "&data_formazioni=2024-08-24%2018:00:00&id=5001", new FeedParser(null, first, "sampdoria", "5001").url);
        // The stamped answer keeps the correction stamp: not a correction, so no full reload.
        LiveSnapshot second = new FeedParser(null, first, "sampdoria", "5001").parse();
        assertFalse(second.live);
        assertEquals(5, second.match.actions.size());
        // A newer correction stamp marks the snapshot for a full reload.
        second.stopDate = new java.util.Date(second.stopDate.getTime() - 60000);
        assertTrue(new FeedParser(null, second, "sampdoria", "5001").parse().live);
    }

    /**
     * With no tournament ids, the feed is not filtered.
     */
    private static ArrayList live(String... tournaments) {
        return new LiveFeedTask("sampdoria", "", "", new ArrayList<>(Arrays.asList(tournaments))).parseFeed();
    }

    /** Tournament headers by name, match rows by live id. */
    private static List<String> kinds(List rows) {
        List<String> kinds = new ArrayList<>();
        for (Object row : rows) {
            // A row is either a SubtitleItem header or a BannerItem whose first event carries the
            // live id.
            kinds.add(row instanceof SubtitleItem ? ((SubtitleItem) row).text
                    : ((app.models.ElementTarget) ((BannerItem) row).lineUp.events.get(0)).id);
        }
        return kinds;
    }

    private static MatchInfo action(String date) throws Exception {
        MatchInfo action = new MatchInfo();
        // Only the date is set, since the ordering reads nothing else.
        action.date = FeedParser.DATE_FORMAT.parse(date);
        return action;
    }
}
