/*
 * Tests the article reader: the tap from a news row into ReadArticleActivity, taps inside the
 * article on the photo card and on a related article, paging to the next article, the text size
 * cycle and the error row. ArticleContent's splitting of bodies and sorting of media links are
 * checked directly, without a screen. The h2000dp qualifier makes the screen 2000dp tall, so more
 * rows are attached at once for the taps and row reads.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.common.media.PhotoGalleryActivity;
import com.tcc.android.sampdorianews.R;

import app.media.ArticleSocialPost;
import app.news.holder.ImageCardViewHolder;
import app.news.article.ArticleContent;
import app.news.article.MediaLink;
import app.media.ArticleEmbed;
import app.media.VideoItem;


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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReaderTest {
    @Rule
    public final Feeds feeds = new Feeds();

    /** The extras that a tap on a news row hands to the reader. */
    private static Intent newsRowTap(String... ids) {
        // These extras match what a news row tap hands to the reader; sec and url hold two entries
        // whatever the number of ids.
        return new Intent().putExtra("position", 0).putExtra("canale", "").putExtra("adv", "https://www.sampdorianews.example/")
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList(ids)))
                .putStringArrayListExtra("sec", new ArrayList<>(Arrays.asList("Serie B", "Mercato")))
                .putStringArrayListExtra("url", new ArrayList<>(Arrays.asList("/a", "/b")));
    }

    /**
     * With null text, clicks the first attached row whose holder is an ImageCardViewHolder;
     * otherwise clicks the first row containing the text. If nothing matches, no click happens and
     * the shadow's next unread Intent is returned, which may be null.
     */
    private static Intent tap(Activity activity, String text) {
        RecyclerView list = Host.find(Host.currentPage(activity), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            boolean card = list.getChildViewHolder(list.getChildAt(i)) instanceof ImageCardViewHolder;
            if (text == null ? card : Host.texts(list.getChildAt(i), new ArrayList<>()).contains(text)) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newsRowTapReadsTheArticleAndPagesToTheNext() throws Exception {
        Activity home = Host.launch();
        Intent rowTap = tap(home, "Sampdoria, notizia numero 1");
        assertEquals(ReadArticleActivity.class.getName(), rowTap.getComponent().getClassName());
        // The reader is started with the very Intent the row tap produced.
        Activity reader = Host.start(ReadArticleActivity.class, rowTap);
        assertEquals("Sampdoria", Host.title(reader));
        String rows = String.join("\n", Host.rows(reader));
        assertTrue(rows, rows.startsWith("Sampdoria, vittoria al Ferraris\n\nLa Sampdoria vince al Ferraris"));
        assertTrue(rows, rows.contains("calendario completo della Serie B."));
        // The byline holds the date, a time whose hour depends on the time zone (so only the :30
        // minutes are fixed), the author and the source.
        assertTrue(rows, rows.matches("(?s).*\n12 May 2024 \\d\\d:30 di Mario Rossi\nFonte: Redazione\n.*"));
        assertTrue(rows, rows.contains("La classifica aggiornata"));
        assertTrue(rows, rows.contains("Articoli correlati\n11 May 2024 PRIMO PIANO | Verso la gara: i convocati"));

        // null picks the image card, whose tap opens the photo viewer with the article's two
        // photos as a serializable list.
        Intent gallery = tap(reader, null);
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        List<?> photos = (List<?>) gallery.getSerializableExtra("photos");
        assertEquals(2, photos.size());
        // thumb2 of the first photo holds its _l image URL.
        assertEquals("https://sampdoria.photos.v1.api.example/foto/esultanza_l.jpg", ((ArticleSocialPost) photos.get(0)).thumb2);

        Intent related = tap(reader, "Verso la gara: i convocati");
        assertEquals(ReadArticleActivity.class.getName(), related.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so false proves the extra is set to false.
        assertFalse(related.getBooleanExtra("related", true));
        assertEquals(Arrays.asList("2001", "2002"), related.getStringArrayListExtra("ids"));

        ((ViewPager) reader.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the reader's pager is the next article, and its first row is that article's
        // title.
        Host.settle();
        assertEquals("Mercato, un difensore per l'estate", Host.rows(reader).get(0));
    }

    @Test
    public void settingsMenuCyclesTheTextSize() {
        Activity reader = Host.start(ReadArticleActivity.class, newsRowTap("1002"));
        List<String> sizes = new ArrayList<>();
        // Three presses walk the stored size 1, 2, then back to 0; child 2 of the list is a
        // paragraph whose pixel size is divided by scaledDensity to get sp.
        for (int i = 0; i < 3; i++) {
            shadowOf(reader).clickMenuItem(R.id.menu_settings);
            Host.settle();
            RecyclerView list = Host.find(Host.currentPage(reader), RecyclerView.class);
            TextView paragraph = list.getChildAt(2).findViewById(R.id.article_text);
            // Each entry joins the stored preference with the measured size in sp, e.g. 1=19.
            sizes.add(PreferenceManager.getDefaultSharedPreferences(reader).getString("tccPreferenceGeneralTextSize", "")
                    + "=" + Math.round(paragraph.getTextSize() / reader.getResources().getDisplayMetrics().scaledDensity));
        }
        assertEquals(Arrays.asList("1=19", "2=22", "0=16"), sizes);
    }

    @Test
    public void anArticleThatFailsShowsTheConnectionError() {
        // Id 9999 must fail to load, so the reader shows only the connection error row.
        Activity reader = Host.start(ReadArticleActivity.class, newsRowTap("9999"));
        assertEquals(Arrays.asList("Errore di connessione"), Host.rows(reader));
    }

    @Test
    public void longBodiesSplitIntoParagraphsWithAPageBreak() {
        ArticleContent article = new ArticleContent();
        String p = "x".repeat(300);
        // Four 300-character paragraphs in layout mode 1 stay four paragraphs; the page break
        // falls at index 2, and the img tag becomes one image request.
        article.layoutMode = "1";
        article.body = "<p>" + p + "</p><p>" + p + "</p><p>" + p + "<img src=\"a.jpg\"></p><p>" + p + "</p>";
        assertEquals(4, article.getParagraphs().size());
        assertEquals(2, article.pageBreakIndex);
        assertEquals(1, article.imageRequests.size());

        ArticleContent shortOne = new ArticleContent();
        // Plain text without p tags becomes one paragraph with its newline kept, and the page
        // break index stays -1.
        shortOne.body = "riga uno\nriga due";
        assertEquals(Arrays.asList("riga uno\nriga due"), Arrays.asList(shortOne.getParagraphs().get(0).toString()));
        assertEquals(-1, shortOne.pageBreakIndex);
    }

    @Test
    public void mediaLinksBecomeAudioAndVideoCardsAndTheRestStayLinks() {
        ArticleContent article = new ArticleContent();
        article.body = "testo";
        // Four links: an audio file, an mp4 file, a video page URL and an ordinary page.
        for (String url : Arrays.asList("https://radio.example/real/a.mp3?tmwradio=1", "https://media-video.cdn.example/water1/v.mp4",
                "https://www.dailymotion.com/video/x8abc_gol", "https://www.sampdorianews.example/pagina/")) {
            article.links.add(new MediaLink("t", url));
        }
        // getParagraphs also sorts the links: the audio URL becomes an ArticleEmbed, the two video
        // URLs become VideoItems in link order, and only the ordinary page stays in links.
        article.getParagraphs();
        assertEquals(2, ((ArticleEmbed) article.audioLinks.get(0)).type);
        assertEquals(Arrays.asList(2, 4), Arrays.asList(((VideoItem) article.videos.get(0)).type, ((VideoItem) article.videos.get(1)).type));
        // The mp4's thumbnail comes from its own URL, with water1 turned into thumb1 and .mp4 into
        // .jpeg.
        assertEquals("https://media-video.cdn.example/thumb1/v.jpeg", ((VideoItem) article.videos.get(0)).thumb);
        assertEquals(1, article.links.size());
    }
}
