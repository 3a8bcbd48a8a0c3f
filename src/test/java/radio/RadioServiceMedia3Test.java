/*
 * Connects a MediaController to a bound RadioServiceMedia3 and checks what the service plays. The
 * test writes the playlist and radio info files first, because the service reads them when it
 * builds its session. The controller must see the station title and the subtitle from
 * radio_info.txt, and play() must load the playlist's first URL. A later set-media-item request
 * must leave playback running.
 */
package radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;
import com.tcc.android.common.radio.RadioServiceMedia3;

import java.io.File;
import java.nio.file.Files;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A controller connected to RadioServiceMedia3 (its own entry) plays the playlist's first URL. */
@RunWith(RobolectricTestRunner.class)
public class RadioServiceMedia3Test {
    static final String FIRST = "https://sampdoria.stream.v1.feeds.example/live.mp3";

    @Test
    public void controllerPlaysFirstPlaylistUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the first of the two playlist lines is expected to be played.
        Files.writeString(new File(app.getFilesDir(), "playlist.txt").toPath(), FIRST + "\nhttps://other.example/b.mp3");
        // The first line is the icon URL; the second becomes the metadata subtitle.
        Files.writeString(new File(app.getFilesDir(), "radio_info.txt").toPath(), "https://img.example/icon.png\nIn diretta");

        RadioServiceMedia3 service = Host.bindService(RadioServiceMedia3.class, MediaLibraryService.SERVICE_INTERFACE);
        ComponentName component = new ComponentName(app, RadioServiceMedia3.class);

        ListenableFuture<MediaController> future =
                new MediaController.Builder(app, new SessionToken(app, component)).buildAsync();
        // The connection completes on the main looper, so the looper is idled before get() reads
        // the future.
        ShadowLooper.idleMainLooper();
        MediaController controller = future.get();

        assertEquals("Radio Sampdoria", String.valueOf(controller.getMediaMetadata().title));
        // "In diretta" comes from the second line of radio_info.txt.
        assertEquals("In diretta", String.valueOf(controller.getMediaMetadata().subtitle));
        controller.play();
        ShadowLooper.idleMainLooper();

        Player player = service.mediaSession.getPlayer();
        assertEquals(FIRST, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        // The player state has to reach both the service's session player and the controller.
        assertTrue(controller.getPlayWhenReady());

        // A controller's set-media-item (command 31) reloads the station's first item and plays.
        controller.setMediaItem(MediaItem.fromUri("https://other.example/b.mp3"));
        ShadowLooper.idleMainLooper();
        // Only playWhenReady is checked after the request, not which item is current.
        assertTrue(player.getPlayWhenReady());
        // The controller is released before the service is destroyed.
        controller.release();
        service.onDestroy();
    }
}
