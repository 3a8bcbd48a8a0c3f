/*
 * Tests the home screen's news flows against a content server over stubs/data, started before each
 * test and stopped after it. Static helpers find the RecyclerView on the current page, click a row
 * by its text, scroll to the last adapter position and locate the ArticleListFragment;
 * NewsRulesTest reuses them. Each helper that acts ends with Host.settle, so callers can assert
 * right after it.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.tcc.android.common.articles.SearchArticleActivity;
import com.tcc.android.sampdorianews.R;

import app.items.TitleItem;
import app.news.ArticleListFragment;
import app.news.HomeActivity;
import contentserver.ContentServer;
import host.Host;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news jobs from the launcher: sections, news list with paging, search, drawer. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private ContentServer server;

    @Before
    public void serve() throws Exception {
        // The server is started before any screen is launched, and Play services are installed for
        // the screens to use.
        server = Host.serve(new File("stubs/data"));
        Host.installPlayServices();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The first RecyclerView inside the view that Host.currentPage returns for the activity.
     */
    static RecyclerView list(Activity activity) {
        return Host.find(Host.currentPage(activity), RecyclerView.class);
    }

    /**
     * Only attached children are searched, so the row must already be laid out; on a miss the
     * error lists the visible rows.
     */
    static void click(Activity activity, String text) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i), new ArrayList<>()).contains(text)) {
                list.getChildAt(i).performClick();
                Host.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Host.rows(activity));
    }

    static void scrollToEnd(Activity activity) {
        RecyclerView list = list(activity);
        // Scrolls to the last adapter position so that the end of the list comes into view, which
        // the paging tests rely on to ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.settle();
    }

    @Test
    public void sectionsPageListsTheFeedAndATapLoadsThatSection() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        ViewPager pager = home.findViewById(R.id.pager);
        // Page 0 of the pager is the sections list; the tap below moves the pager to page 1, the
        // news list.
        pager.setCurrentItem(0);
        Host.settle();
        assertEquals(Arrays.asList("Sampdoria | Le notizie blucerchiate", "Ultime notizie", "Calciomercato", "Primavera",
                "Serie B | Il campionato"), Host.rows(home));
        click(home, "Calciomercato");
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Calciomercato", Host.title(home));
        // The tapped section sets the news fragment's searchQuery to 12, and only that section's
        // two articles are listed.
        assertEquals("12", news(home).searchQuery);
        assertEquals(Arrays.asList("19 May 2024 CALCIOMERCATO | Calciomercato, trattativa 1",
                "18 May 2024 CALCIOMERCATO | Calciomercato, trattativa 2"), Host.rows(home));
    }

    @Test
    public void newsListPagesByTwentyAndShowsTheErrorRowOn404() throws Exception {
        Activity home = Host.launch();
        ArticleListFragment news = news(home);
        // The first page fills articleIds with 20 ids.
        assertEquals(20, news.articleIds.size());
        assertTrue(Host.rows(home).contains("20 May 2024 SAMPDORIA | Sampdoria, notizia numero 1"));
        scrollToEnd(home);
        // The second page adds 3 more, so 20 + 3 = 23 ids, and offset moves to 20.
        assertEquals(23, news.articleIds.size());
        assertEquals(20, news.offset);
        scrollToEnd(home);
        // start=40 has no file: the stand-in answers 404.
        assertEquals("Errore di connessione", ((TitleItem) news.adapter.getItem(news.adapter.getItemCount() - 1)).text);
        // menu_reload starts again from the first page.
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_reload, 0);
        // Reload drops the appended pages and the error row: the list is back to 20 ids and offset
        // 0.
        Host.settle();
        assertEquals(20, news.articleIds.size());
        assertEquals(0, news.offset);
    }

    @Test
    public void searchOpensSearchArticleActivityWithTheQuerysResults() throws Exception {
        Activity home = Host.launch();
        // setQuery with submit set to true fires the search as if the text had been typed and
        // confirmed.
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery("derby", true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("derby", intent.getStringExtra("search"));
        Activity search = Host.start(SearchArticleActivity.class, intent);
        assertEquals("derby", Host.title(search));
        // The search results fit in a single pager page.
        assertEquals(1, ((ViewPager) search.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(Arrays.asList("12 May 2024 SAMPDORIA | Derby della Lanterna, la vigilia",
                "11 May 2024 SAMPDORIA | Derby della Lanterna, le pagelle"), Host.rows(search));

        // Reserved characters stay within the query.
        Activity ampersand = Host.start(SearchArticleActivity.class, new Intent(intent).putExtra("search", "Samp & Genoa"));
        // The & has to reach the server as part of the query text, which yields this one article.
        assertEquals(Arrays.asList("10 May 2024 SAMPDORIA | Samp e Genoa, la stracittadina"), Host.rows(ampersand));
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        Activity home = Host.launch();
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
        List<String> opened = new ArrayList<>();
        // Only visible drawer items are triggered; each started class name is recorded without the
        // common package prefix, in menu order.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                Intent intent = shadowOf(home).getNextStartedActivity();
                opened.add(intent.getComponent().getClassName().replace("com.tcc.android.common", ""));
            }
        }
        assertEquals(Arrays.asList(".radio.RadioActivity", ".subscriptions.SubscriptionsActivity",
                ".preferences.TCCPreferencesActivity", ".tccdb.TorneiActivity", ".magazine.ListMagazineActivity",
                ".premium.PremiumListActivity", ".media.ListGalleriesActivity"), opened);
    }

    /**
     * Returns the first ArticleListFragment among the activity's support fragments, or null if
     * none is attached.
     */
    static ArticleListFragment news(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ArticleListFragment) {
                return (ArticleListFragment) fragment;
            }
        }
        return null;
    }
}
