package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.tcc.android.common.articles.SearchArticleActivity;
import com.tcc.android.sampdorianews.R;

import app.news.HomeActivity;
import contentserver.ContentServer;
import host.Host;

import java.io.File;
import java.util.ArrayList;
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
        server = Host.serve(new File("stubs/data"));
        Host.installPlayServices();
    }

    @After
    public void stop() {
        server.stop();
    }

    static RecyclerView list(Activity activity) {
        return Host.find(Host.currentPage(activity), RecyclerView.class);
    }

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
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.settle();
    }

    @Test
    public void sectionsPageListsTheFeedAndATapLoadsThatSection() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(0);
        Host.settle();
        System.out.println("SECTIONS " + Host.rows(home));
        click(home, "Calciomercato");
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Calciomercato", Host.title(home));
        System.out.println("SECTION NEWS " + Host.rows(home));
        assertEquals("Calciomercato, trattativa 1", last(Host.rows(home).get(0)));
    }

    @Test
    public void newsListPagesByTwentyAndShowsTheErrorRowOn404() throws Exception {
        Activity home = Host.launch();
        System.out.println("NEWS " + Host.rows(home));
        assertEquals(20, list(home).getAdapter().getItemCount());
        scrollToEnd(home);
        assertEquals(23, list(home).getAdapter().getItemCount());
        scrollToEnd(home);
        // start=40 has no file: the stand-in answers 404.
        System.out.println("NEWS END " + Host.rows(home));
        List<String> rows = Host.rows(home);
        assertEquals("Errore di connessione", rows.get(rows.size() - 1));
        // menu_reload starts again from the first page.
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_reload, 0);
        Host.settle();
        assertEquals(20, list(home).getAdapter().getItemCount());
    }

    @Test
    public void searchOpensSearchArticleActivityWithTheQuerysResults() throws Exception {
        Activity home = Host.launch();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery("derby", true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("derby", intent.getStringExtra("search"));
        Activity search = Host.start(SearchArticleActivity.class, intent);
        assertEquals("derby", Host.title(search));
        assertEquals(1, ((ViewPager) search.findViewById(R.id.pager)).getAdapter().getCount());
        System.out.println("SEARCH " + Host.rows(search));
        assertEquals("Derby della Lanterna, la vigilia", last(Host.rows(search).get(0)));
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        Activity home = Host.launch();
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                Intent intent = shadowOf(home).getNextStartedActivity();
                opened.add(intent.getComponent().getShortClassName());
            }
        }
        System.out.println("DRAWER " + opened);
    }

    static String last(String row) {
        String[] parts = row.split(" \\| ");
        return parts[parts.length - 1];
    }
}
