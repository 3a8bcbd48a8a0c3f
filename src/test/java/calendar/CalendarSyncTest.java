/*
 * Robolectric tests of calendar sync. Each test serves the feed folder, registers CalendarProvider
 * under the calendar authority and grants calendar permissions. A sync runs either from the
 * tournament screen's icon, replayed by hostSync, or directly through CalendarHelper.onPerformSync
 * with type/id extras. Results are read back from the provider as one '|'-joined string per row,
 * so assertions compare plain lists.
 */
package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.calendarsync.CalendarHelper;

import calendarprovider.CalendarProvider;

import com.tcc.android.common.calendar.CalendarService;
import com.tcc.android.common.tccdb.TorneiActivity;
import com.tcc.android.sampdorianews.R;

import contentserver.ContentServer;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Calendar sync: the tournament list's calendar icon, the sync adapter, the calendar stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {
    /**
     * The calendar name expected for the tournament 12 screen's group 34. It is also the id passed
     * in direct syncs.
     */
    private static final String GROUP = "c12-g34";
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = Host.serve(new File("stubs/data"));
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // This field is static and outlives a test. Clearing it means hostSync only sees the
        // adapter that its own onBind call sets up.
        CalendarService.syncAdapter = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupCalendarIconAddsTheTeamsFixturesAndRemovesThem() throws Exception {
        Intent intent = new Intent(app, TorneiActivity.class).putExtra("idt", "12")
                .putExtra("title", "Serie B").putExtra("subtitle", "2024/2025");
        TorneiActivity screen = Host.start(TorneiActivity.class, intent);
        // The click only requests a sync. hostSync then carries it out with the extras that
        // request left behind.
        calendarIcon(screen).performClick();
        hostSync();
        // The sync creates one calendar row, made of name, display name and colour.
        assertEquals(Arrays.asList("c12-g34|Serie B 2024/2025 - Girone unico|" + 0xff1b4f9c), calendars());
        assertEquals(Arrays.asList("Palermo-Sampdoria|Diretta su DAZN\nAnticipo", "Sampdoria-Reggiana 2-1|"), events());
        // The synced group is remembered in preferences. A second click of the same icon therefore
        // removes it instead of adding it again.
        assertEquals(GROUP, prefs("tccPreferenceCalendarSynced"));

        calendarIcon(screen).performClick();
        hostSync();
        // After removal, both the calendar and its events are gone.
        assertEquals(new ArrayList<>(), calendars());
        assertEquals(new ArrayList<>(), events());
    }

    @Test
    public void secondSyncUpdatesChangedDeletesRemovedAndInsertsNewMatches() throws Exception {
        // The first sync loads the original season. A copy of the feed folder is then edited so
        // the second sync sees changes.
        sync(extras(2, GROUP));
        Path data = Files.createTempDirectory("feeds");
        copy(Path.of("stubs/data"), data);
        Path season = data.resolve("sampdoria.data.service.example/a=calendario&idg=34");
        // Three edits are made to the season feed: match 1001 is removed, one kickoff time is
        // moved and one home team is changed.
        String xml = Files.readString(season)
                .replaceAll("<partita><idpartita>1001</idpartita>.*?</partita>", "")
                .replace("2024-08-24 18:30:00", "2024-08-24 20:45:00")
                .replace("<idsquadra1>bari</idsquadra1>", "<idsquadra1>sampdoria</idsquadra1>")
                .replace("<squadra1>Bari</squadra1>", "<squadra1>Sampdoria</squadra1>");
        Files.writeString(season, xml);
        server.stop();
        // The running server serves the old folder, so it is replaced by one over the edited copy.
        server = Host.serve(data.toFile());

        SyncResult result = sync(extras(2, GROUP));
        // The edits should give exactly one update, one delete and one insert. result.toString()
        // is the failure message, so a mismatch shows all the stats.
        assertEquals(result.toString(), "1 1 1", result.stats.numUpdates + " " + result.stats.numDeletes + " " + result.stats.numInserts);
        assertEquals(Arrays.asList("Palermo-Sampdoria|Diretta su DAZN\nAnticipo", "Sampdoria-Palermo 0-0|"), events());
    }

    @Test
    public void fullSyncWithoutPremiumKeepsOnlyTheFirstSelectedCalendar() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("tccPreferenceCalendarSelelected", GROUP + ",c12").apply();
        Account account = CalendarHelper.ensureAccount(app);
        // Automatic sync is switched on for the account, so the empty-extras run below is a full
        // sync.
        ContentResolver.setSyncAutomatically(account, CalendarContract.AUTHORITY, true);
        sync(new Bundle());
        assertEquals(GROUP, prefs("tccPreferenceCalendarSelelected"));
        assertEquals(1, calendars().size());
        assertTrue(calendars().get(0).startsWith(GROUP + "|"));
    }

    /**
     * The adapter reads these two keys. Type 2 is paired with a group id such as GROUP.
     */
    private static Bundle extras(int type, String id) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putString("id", id);
        return extras;
    }

    private View calendarIcon(TorneiActivity screen) {
        RecyclerView list = Host.find(screen.findViewById(R.id.pager), RecyclerView.class);
        // Only the list's current children are searched, and the first visible icon wins. The
        // error lists the rows so a failure shows what was on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.icon_calendar);
            if (icon != null && icon.getVisibility() == View.VISIBLE) {
                return icon;
            }
        }
        throw new AssertionError("no calendar icon in " + Host.rows(screen));
    }

    /** The host's part of a requested sync: the system binds CalendarService and runs its adapter. */
    private void hostSync() throws Exception {
        Account account = CalendarHelper.ensureAccount(app);
        // The status keeps the extras of the sync that the click requested through the content
        // resolver.
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, CalendarContract.AUTHORITY);
        // Binding with the sync-adapter action fills CalendarService.syncAdapter, which the next
        // line uses.
        Robolectric.setupService(CalendarService.class).onBind(new Intent("android.content.SyncAdapter"));
        // Try-with-resources releases the provider client even if the sync throws.
        try (ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(CalendarContract.AUTHORITY)) {
            CalendarService.syncAdapter.onPerformSync(account, status.syncExtras, CalendarContract.AUTHORITY, client, new SyncResult());
        }
        // Lets the work that the sync posted finish before the test asserts.
        Host.settle();
    }

    private SyncResult sync(Bundle extras) throws Exception {
        SyncResult result = new SyncResult();
        try (ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(CalendarContract.AUTHORITY)) {
            // Runs a new adapter directly, without the service. The stats land in result for the
            // caller.
            new CalendarHelper(app).onPerformSync(CalendarHelper.ensureAccount(app), extras, CalendarContract.AUTHORITY, client, result);
        }
        return result;
    }

    private String prefs(String key) {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
    }

    private List<String> calendars() {
        return rows(Calendars.CONTENT_URI, Calendars.NAME, Calendars.CALENDAR_DISPLAY_NAME, Calendars.CALENDAR_COLOR);
    }

    private List<String> events() {
        List<String> rows = rows(Events.CONTENT_URI, Events.TITLE, Events.DESCRIPTION);
        // Events are sorted so the assertions don't depend on the order rows come back from the
        // provider.
        rows.sort(null);
        return rows;
    }

    private List<String> rows(android.net.Uri uri, String... columns) {
        List<String> rows = new ArrayList<>();
        // A single projection column concatenates the requested columns with SQL "||" and '|'
        // separators. Each row then reads as one string like "c12-g34|<display name>|<colour>".
        try (Cursor c = app.getContentResolver().query(uri, new String[] {String.join(" || '|' || ", columns)}, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    private static void copy(Path from, Path to) throws Exception {
        // Files.walk visits a folder before its contents, so each directory exists before its
        // files are copied into it.
        try (var paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
