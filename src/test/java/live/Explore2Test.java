package live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.navigation.NavigationView;
import com.tcc.android.sampdorianews.R;
import contentserver.ContentServer;
import host.Host;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Explore2Test {
    @Test
    public void explore() throws Exception {
        ContentServer server = Host.serve(new File("stubs/data"));
        Activity home = Host.launch();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_fixtures, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        System.out.println("INTENT " + intent);
        Activity tornei = Host.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        System.out.println("TITLE " + Host.title(tornei) + " tabs " + Host.tabs(tornei));
        System.out.println("ROWS " + Host.rows(tornei));
        RecyclerView rv = Host.find(Host.currentPage(tornei), RecyclerView.class);
        View star = null;
        for (int i = 0; i < rv.getChildCount(); i++) { System.out.println("CHILD " + i + " " + rv.getChildViewHolder(rv.getChildAt(i)) + " " + ((app.ui.ItemListAdapter) rv.getAdapter()).getItem(i)); if (star == null) star = rv.getChildAt(i).findViewById(R.id.icon_selected); }
        System.out.println("STAR " + star);
        star.performClick(); Host.settle();
        System.out.println("PREF " + android.preference.PreferenceManager.getDefaultSharedPreferences(tornei).getAll());
        ViewPager pager = tornei.findViewById(R.id.pager);
        pager.setCurrentItem(0); Host.settle();
        System.out.println("ROWS0 " + Host.rows(tornei));
        pager.setCurrentItem(2); Host.settle();
        System.out.println("ROWS2 " + Host.rows(tornei));
        pager.setCurrentItem(1); Host.settle();
        rv = Host.find(Host.currentPage(tornei), RecyclerView.class);
        rv.getChildAt(1).performClick();
        intent = shadowOf(tornei).getNextStartedActivity();
        System.out.println("INTENT " + intent + " " + (intent != null ? intent.getExtras() : null));
        Activity girone = Host.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        System.out.println("TITLE " + Host.title(girone) + " tabs " + Host.tabs(girone) + " cur " + ((ViewPager) girone.findViewById(R.id.pager)).getCurrentItem());
        System.out.println("ROWSG " + Host.rows(girone));
        shadowOf(girone).clickMenuItem(R.id.menu_standings);
        intent = shadowOf(girone).getNextStartedActivity();
        System.out.println("INTENT " + intent + " " + (intent != null ? intent.getExtras() : null));
        Activity cl = Host.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        System.out.println("TITLE " + Host.title(cl) + " tabs " + Host.tabs(cl));
        System.out.println("ROWSC " + Host.rows(cl));
        ((ViewPager) cl.findViewById(R.id.pager)).setCurrentItem(1); Host.settle();
        System.out.println("ROWSC1 " + Host.rows(cl));
        server.stop();
    }
}
