/*
 * Checks that a podcast's extras play through AudioPlayerService. The service is bound first, so
 * the activity's controller connects to that service instance. The activity is then built with the
 * URL, title and artist extras, and the main looper is idled so the posted connection work runs.
 * The test reads the player from the service's media session and compares its media item and
 * metadata with the extras. A full teardown of the activity must leave audioPlayer null.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media3.common.Player;
import androidx.media3.session.MediaSessionService;

import com.tcc.android.common.media.AudioPlayerActivity;
import com.tcc.android.common.media.AudioPlayerService;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A podcast row's extras open AudioPlayerActivity, whose controller plays them in AudioPlayerService. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {
    static final String URL = "https://sampdoria.stream.v1.feeds.example/podcast/201.mp3";

    @Test
    public void playsTheIntentsItemThroughTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // Host.bindService registers this service's binder for the session action, which must
        // happen before the activity binds or it would reach no service.
        AudioPlayerService service = Host.bindService(AudioPlayerService.class, MediaSessionService.SERVICE_INTERFACE);

        Intent intent = new Intent(app, AudioPlayerActivity.class)
                .putExtra("urlMedia", URL)
                .putExtra("titleInfo", "La puntata di lunedi")
                .putExtra("artistInfo", "Buongiorno Samp");
        ActivityController<AudioPlayerActivity> controller = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup();
        // Runs callbacks posted while the activity connected, so the player and its item are in
        // place before the asserts.
        ShadowLooper.idleMainLooper();
        AudioPlayerActivity activity = controller.get();

        // The action bar title comes from artistInfo, while titleInfo becomes the media item's
        // title.
        assertEquals("Buongiorno Samp", String.valueOf(activity.getSupportActionBar().getTitle()));
        // The activity's player and the one shown in its player view are the same object.
        assertSame(activity.audioPlayer, activity.playerView.getPlayer());
        Player player = service.mediaSession.getPlayer();
        assertEquals(URL, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("La puntata di lunedi", String.valueOf(player.getMediaMetadata().title));
        assertEquals("Buongiorno Samp", String.valueOf(player.getMediaMetadata().artist));
        assertTrue(player.getPlayWhenReady());
        // The assert passes if playback has left the idle state or if loading the URL ended in a
        // player error, so it holds whether or not the URL can be reached.
        assertTrue(player.getPlaybackState() != Player.STATE_IDLE || player.getPlayerError() != null);

        // Pause, stop and destroy run in lifecycle order, and after destroy the activity no longer
        // holds a player.
        controller.pause().stop().destroy();
        assertEquals(null, activity.audioPlayer);
    }
}
