/*
 * Robolectric tests that drive the media and magazine screens as a user would: a drawer entry or a
 * row tap produces an Intent, which is taken from the activity's shadow and started by hand with
 * Host.start. Each screen is then read back through Host's title, tab and row helpers, with
 * Host.settle between an action and the assertions that depend on it. One test swaps Picasso's
 * process-wide singleton for a recording instance and resets it to null once the viewer is up.
 * Another holds AsyncTask work back so that a screen is left while its load is still pending.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.tcc.android.common.magazine.ListMagazineActivity;
import com.tcc.android.common.media.AudioPlayerActivity;
import com.tcc.android.common.media.GridGalleryActivity;
import com.tcc.android.common.media.ListGalleriesActivity;
import com.tcc.android.common.media.PhotoGalleryActivity;
import com.tcc.android.common.video.VideoActivity;
import com.tcc.android.sampdorianews.R;


import com.squareup.picasso.Picasso;

import host.Feeds;
import host.Host;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gallery.ThreeColumnMediaFragment;
import app.media.ArticleSocialPost;
import model.AlbumItem;
import app.listing.MediaPagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    /**
     * JUnit applies this rule around every test method in the class.
     */
    @Rule
    public final Feeds feeds = new Feeds();

    /** Opens the drawer entry of the home screen and starts the screen it asks for. */
    private static Activity fromDrawer(int entry) throws Exception {
        // The home screen is launched fresh on each call, so no earlier drawer action carries
        // over.
        Activity home = Host.launch();
        NavigationView navigation = home.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(entry, 0);
        // Robolectric records started activities instead of launching them, so the Intent is taken
        // from the home screen's shadow; if the entry started nothing this is null and the next
        // line fails.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The target class is resolved by name from the Intent's component and started with that
        // same Intent, so the extras chosen by the drawer reach the new screen.
        return Host.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Clicks a child of the RecyclerView on the activity's current page and returns the Intent the
     * click started, or null if none. The index counts attached child views, not adapter
     * positions, so only rows already laid out can be tapped.
     */
    private static Intent tapRow(Activity activity, int position) {
        RecyclerView list = Host.find(Host.currentPage(activity), RecyclerView.class);
        list.getChildAt(position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerMediaListsAlbumsAudioAndVideos() throws Exception {
        Activity galleries = fromDrawer(R.id.menu_media);
        assertTrue(galleries instanceof ListGalleriesActivity);
        assertEquals("Foto e video", Host.title(galleries));
        // Three tabs in this order; galleryTabsFollowTheSwitches shows how the count drops when
        // audio or video is switched off.
        assertEquals(Arrays.asList("ALBUM", "AUDIO", "VIDEO"), Host.tabs(galleries));
        List<String> albums = Host.rows(galleries);
        // The leading space is part of the expected title, and the same string is the grid's title
        // in albumOpensItsGridAndAPhotoOpensTheViewer.
        assertTrue(albums.toString(), albums.get(0).contains(" Bogliasco, la ripresa"));
        assertTrue(albums.toString(), albums.get(0).contains("Allenamento"));

        ViewPager pager = galleries.findViewById(R.id.pager);
        // Page index 1 is the AUDIO tab from the list above, and the rows are read again only
        // after Host.settle.
        pager.setCurrentItem(1);
        Host.settle();
        assertTrue(Host.rows(galleries).toString(), Host.rows(galleries).get(0).contains("Intervista al mister"));
        // Row 0 of the audio page leads to the player, with the file URL in the urlMedia extra.
        Intent audio = tapRow(galleries, 0);
        assertEquals(AudioPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("http://audio.example/7.mp3", audio.getStringExtra("urlMedia"));

        pager.setCurrentItem(2);
        Host.settle();
        assertTrue(Host.rows(galleries).toString(), Host.rows(galleries).get(0).contains("Gli highlights della partita"));
    }

    @Test
    public void albumOpensItsGridAndAPhotoOpensTheViewer() throws Exception {
        // The image loader notes each picture that a screen asks for.
        List<String> loaded = new ArrayList<>();
        // Picasso keeps its shared instance in a private static field named singleton, so setting
        // it by reflection lets the screens' Picasso calls pick up this recording instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The request transformer sees each request before it runs and returns it unchanged, so
        // loading goes on as normal while the URI is recorded.
        singleton.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication()).requestTransformer(request -> {
            loaded.add(request.uri.toString());
            return request;
        }).build());

        // The list starts with an empty Intent, and tapping row 0 of its first tab yields the
        // album Intent that the grid is started with.
        Activity galleries = Host.start(ListGalleriesActivity.class, new Intent());
        Intent album = tapRow(galleries, 0);
        GridGalleryActivity grid = Host.start(GridGalleryActivity.class, album);
        assertEquals(" Bogliasco, la ripresa", Host.title(grid));
        GridView photos = grid.findViewById(R.id.gridView);
        assertEquals(2, photos.getAdapter().getCount());
        // The grid must request the -small URL and never the -large one for the same picture, so
        // it has to pick the small variant.
        assertTrue("the grid shows the feed's small pictures: " + loaded, loaded.contains("http://img.example/p2-small.png") && !loaded.contains("http://img.example/p2-large.png"));

        // Cleared so that the next check sees only requests made by the viewer.
        loaded.clear();
        // Position 1 and id 1 select the second cell, the p2 photo whose large URL is checked
        // below.
        photos.performItemClick(null, 1, 1);
        Intent photo = shadowOf(grid).getNextStartedActivity();
        assertEquals(PhotoGalleryActivity.class.getName(), photo.getComponent().getClassName());
        PhotoGalleryActivity viewer = Host.start(PhotoGalleryActivity.class, photo);
        // The singleton is reset right after the viewer starts and before any assertion can fail,
        // so a failing check cannot leave the recording instance behind.
        singleton.set(null, null);
        assertTrue("the viewer shows the large one: " + loaded, loaded.contains("http://img.example/p2-large.png") && !loaded.contains("http://img.example/p2-small.png"));
        TextView description = viewer.findViewById(R.id.description);
        assertEquals("Esercizi atletici", description.getText().toString());

        // The menu's description switch hides and shows it again.
        shadowOf(viewer).clickMenuItem(R.id.menu_description);
        // Each click toggles the description: the first hides it with GONE and the second makes it
        // VISIBLE again.
        assertEquals(View.GONE, description.getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.menu_description);
        assertEquals(View.VISIBLE, description.getVisibility());
    }

    @Test
    public void anAlbumLeftWhileItLoadsLoadsWhenTheUserComesBack() throws Exception {
        // The album Intent comes from a real row tap, so it carries the same extras the list would
        // hand to the grid.
        Intent album = tapRow(Host.start(ListGalleriesActivity.class, new Intent()), 0);
        // The album's load waits until the user has left the screen.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // setup() runs create, start and resume; with the no-op executor, any AsyncTask the screen
        // starts is accepted but never runs.
        ActivityController<GridGalleryActivity> grid = Robolectric.buildActivity(GridGalleryActivity.class, album).setup();
        // The screen is paused and stopped while its load has still produced nothing.
        grid.pause().stop();
        // reset brings back the normal executor, so tasks started from here on run.
        ShadowPausedAsyncTask.reset();
        // Coming back through restart, start and resume must start the load again; only then does
        // the grid reach two cells.
        grid.restart().start().resume();
        Host.settle();
        assertEquals(2, ((GridView) grid.get().findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void shareSendsTheShownPhotoThroughTheFileProvider() {
        // One default ArticleSocialPost is enough for the viewer to show a single cell.
        ArrayList<ArticleSocialPost> photos = new ArrayList<>();
        photos.add(new ArticleSocialPost());
        PhotoGalleryActivity viewer = Host.start(PhotoGalleryActivity.class, new Intent().putExtra("photos", photos));
        // The photo as the image loader would have put it in the shown cell.
        ImageView shown = viewer.findViewById(R.id.galleryItemImage);
        // A blank 16×16 ARGB bitmap is placed in the cell by hand, so the share action has a
        // picture in the view to send.
        shown.setImageBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send Intent in EXTRA_INTENT, and the picture travels as that
        // Intent's EXTRA_STREAM Uri.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri under the app's file provider authority is expected, not a file path.
        assertEquals("content", image.getScheme());
        assertEquals("com.tcc.android.sampdorianews.fileprovider", image.getAuthority());
    }

    @Test
    public void galleryTabsFollowTheSwitches() throws Exception {
        ListGalleriesActivity galleries = Host.start(ListGalleriesActivity.class, new Intent());
        // The adapter is taken from the running activity and the switch fields are flipped
        // afterwards; getCount must reflect each change at once, without a restart.
        MediaPagerAdapter adapter = galleries.pagerAdapter;
        galleries.audioEnabled = false;
        assertEquals(2, adapter.getCount());
        // With audio off the second remaining tab is VIDEO.
        assertEquals("VIDEO", adapter.getPageTitle(1));
        galleries.videoEnabled = false;
        // With both audio and video off, only the album tab is left.
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void albumsAskForTheNextPageOfTwentyAtTheListsEnd() throws Exception {
        ListGalleriesActivity galleries = Host.start(ListGalleriesActivity.class, new Intent());
        // Fragment 0 of the pager adapter is the albums tab.
        ThreeColumnMediaFragment albums = (ThreeColumnMediaFragment) galleries.pagerAdapter.fragments.get(0);
        // The first page does not fill the screen, so its end is in view and start=20 follows.
        assertEquals("Sampdoria-Inter", ((AlbumItem) albums.adapter.getItem(2)).title);
        // By the test's name, pages are twenty long, so an offset of at least 20 means the next
        // page was requested.
        assertTrue(albums.pageOffset >= 20);
    }

    @Test
    public void videoPlaysTheContentAfterTheStandInsNoAd() {
        // Even with the adv extra set to true, the VideoView must end up holding the content URL
        // given in url_video.
        Intent intent = new Intent().putExtra("url_video", "http://video.example/9.mp4")
                .putExtra("url_desc", "m.sampdorianews.example").putExtra("pagina", "articolo")
                .putExtra("adv", true);
        VideoActivity video = Host.start(VideoActivity.class, intent);
        VideoView player = video.findViewById(R.id.videoPlayer);
        assertEquals("http://video.example/9.mp4", shadowOf(player).getVideoPath());
    }

    @Test
    public void drawerMagazineListsTheIssues() throws Exception {
        // The magazine screen is reached through its drawer entry, as a user would reach it.
        Activity magazine = fromDrawer(R.id.menu_magazine);
        assertTrue(magazine instanceof ListMagazineActivity);
        assertEquals("Magazine", Host.title(magazine));
        assertTrue(Host.rows(magazine).toString(), Host.rows(magazine).get(0).contains("TMW Magazine - Marzo"));
        // A tap on an issue starts an Intent whose data is the PDF URL, so only getData is
        // compared.
        Intent pdf = tapRow(magazine, 0);
        assertEquals(Uri.parse("http://mag.example/31.pdf"), pdf.getData());
    }
}
