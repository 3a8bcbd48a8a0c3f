package live;

import android.app.Activity;
import androidx.viewpager.widget.ViewPager;
import com.tcc.android.sampdorianews.R;
import contentserver.ContentServer;
import host.Host;
import java.io.File;
import java.nio.file.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        File tmp = Files.createTempDirectory("d").toFile();
        ProcessBuilder pb = new ProcessBuilder("cp", "-r", "stubs/data/.", tmp.getPath()); pb.start().waitFor();
        File news = new File(tmp, "sampdoria.articles.v1.feedapi.example");
        if (!news.exists()) { news.mkdirs(); Files.writeString(new File(news, "index").toPath(), "<tcc><articles></articles></tcc>"); }
        ContentServer server = Host.serve(tmp);
        Activity home = Host.launch();
        ViewPager pager = home.findViewById(R.id.pager);
        System.out.println("PAGE " + pager.getCurrentItem());
        System.out.println("ROWS " + Host.rows(home));
        androidx.recyclerview.widget.RecyclerView rv = Host.find(Host.currentPage(home), androidx.recyclerview.widget.RecyclerView.class);
        System.out.println("RV " + rv + " " + (rv != null && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : -1) + " h=" + (rv != null ? rv.getHeight() : 0));
        try { System.out.println("LIVE " + new app.adapter.LiveFeedTask("sampdoria", "", "", new java.util.ArrayList()).parseFeed()); } catch (Exception e) { e.printStackTrace(System.out); }
        pager.setCurrentItem(1); Host.settle();
        System.out.println("ROWS1 " + Host.rows(home));
        server.stop();
    }
}
