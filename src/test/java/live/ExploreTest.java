package live;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.tcc.android.common.live.LiveActivity;
import contentserver.ContentServer;
import host.Host;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        ContentServer server = Host.serve(new File("stubs/data"));
        Activity home = Host.launch();
        RecyclerView rv = Host.find(Host.currentPage(home), RecyclerView.class);
        rv.getChildAt(4).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        System.out.println("INTENT " + intent + " " + intent.getExtras());
        Activity live = Host.start(LiveActivity.class, intent);
        System.out.println("TITLE " + Host.title(live) + " / " + ((androidx.appcompat.app.AppCompatActivity) live).getSupportActionBar().getSubtitle());
        System.out.println("ROWS " + Host.rows(live));
        Fragment f = ((FragmentActivity) live).getSupportFragmentManager().getFragments().get(0);
        System.out.println("FRAG " + f);
        for (Object o : ((app.adapter.LiveFragment) f).chronicleAdapter.items) System.out.println("ITEM " + o.getClass().getSimpleName());
        f.onOptionsItemSelected(new RoboMenuItem(com.tcc.android.sampdorianews.R.id.menu_live2)); Host.settle();
        System.out.println("ROWS2 " + Host.rows(live));
        f.onOptionsItemSelected(new RoboMenuItem(com.tcc.android.sampdorianews.R.id.menu_live1)); Host.settle();
        ((app.ui.BaseListFragment) f).reload(); Host.settle();
        System.out.println("ROWS3 " + Host.rows(live));
        server.stop();
    }
}
