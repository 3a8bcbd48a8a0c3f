/*
 * Checks three rules of the news list: the row's date line, the title colour preference, and that
 * an empty page stops paging. The date rule builds an adapter and binds a row directly. The other
 * two rules launch the home screen against a local content server, which each test starts and the
 * @After method stops.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.news.ArticleFieldListener;
import app.news.ArticleListAdapter;
import app.news.ArticleListFragment;
import app.news.article.ArticleContent;
import app.news.holder.ArticleViewHolder;
import contentserver.ContentServer;
import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

/** The news list's rules: title colour, date line, an empty page ends paging. */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {
    /**
     * Only the tests that serve files set this; otherwise it stays null, which is why stop checks
     * it first.
     */
    private ContentServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** The info line of a row for an article parsed with this date. */
    static String info(String date) {
        // Builds a one-article adapter, creates a row of the type the adapter reports for position
        // 0, binds it and returns the info TextView's text.
        ArticleContent article = new ArticleContent();
        // Each listener writes the text passed to end into the article field its number selects;
        // here those are the date and the section.
        new ArticleFieldListener(article, 13).end(date);
        new ArticleFieldListener(article, 18).end("Serie B");
        ArticleListAdapter adapter = new ArticleListAdapter(new ArrayList<>(Arrays.asList(article)));
        // A bare FrameLayout is the parent, so the row is inflated without any RecyclerView.
        ArticleViewHolder row = (ArticleViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        return row.info.getText().toString();
    }

    @Test
    public void dateLineShowsTheTimeTodayElseTheDate() {
        // The pattern writes a numeric zone, so formatting in UTC yields a +0000 suffix that the
        // parser reads back exactly.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Today by the framework's clock (Robolectric's, which DateUtils.isToday reads).
        Date now = new Date(ShadowSystem.currentTimeMillis());
        // For a date that is today, the line is the local HH:mm followed by the section in upper
        // case, e.g. 14:05 SERIE B.
        assertEquals(new SimpleDateFormat("HH:mm").format(now) + " SERIE B", info(iso.format(now)));
        // Any other date shows day, month name and year; \S+ matches the month because its name
        // depends on the locale.
        assertTrue(info("2024-05-20T18:30:00+0200").matches("20 \\S+ 2024 SERIE B"));
    }

    @Test
    public void titleColourFollowsThePreference() throws Exception {
        server = Host.serve(new File("stubs/data"));
        // commit writes synchronously, so both values are stored before the home screen reads them
        // at launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("tccPreferenceGeneralTitleColor", false).putBoolean("tccPreferenceMultiliveHome", false).commit();
        Activity home = Host.launch();
        // The first article's colour is 990000 (red), shown only while the preference is on.
        assertEquals(Color.parseColor("#222222"), firstTitle(home).getCurrentTextColor());
        // The preference changes while the screen is up, and after Host.settle the first row shows
        // the article's own colour.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("tccPreferenceGeneralTitleColor", true).commit();
        Host.settle();
        assertEquals(Color.parseColor("#990000"), firstTitle(home).getCurrentTextColor());
    }

    /**
     * Title TextView of the first attached row in the news list that NewsTest.list finds.
     */
    static TextView firstTitle(Activity home) {
        return NewsTest.list(home).getChildAt(0).findViewById(com.tcc.android.sampdorianews.R.id.title);
    }

    @Test
    public void anEmptyPageEndsPaging() throws Exception {
        // A private data directory holds the real first page and a second page with an empty
        // articles element, so start=20 returns zero articles.
        File data = Files.createTempDirectory("news").toFile();
        File feed = new File(data, "sampdoria.articles.v1.feedapi.example");
        feed.mkdirs();
        Files.copy(new File("stubs/data/sampdoria.articles.v1.feedapi.example/start=0").toPath(), new File(feed, "start=0").toPath());
        Files.writeString(new File(feed, "start=20").toPath(), "<tcc><articles></articles></tcc>");
        server = Host.serve(data);
        Activity home = Host.launch();
        // Scrolling to the last row requests start=20, which comes back empty and must set
        // noMoreData.
        NewsTest.scrollToEnd(home);
        ArticleListFragment news = NewsTest.news(home);
        assertTrue(news.noMoreData);
        // A second scroll must not request again, so offset stays at 20 and no error row is added.
        NewsTest.scrollToEnd(home);
        // No request for start=40 (it would answer 404 and show the error row).
        assertEquals(20, news.offset);
        assertFalse(Host.rows(home).contains("Errore di connessione"));
    }
}
