/*
 * Tests the radio's file and session rules directly, without starting any activity. Without
 * playlist.txt the playlist falls back to the radio_stream resource; with the file, each line is
 * one URL in order. radio_info.txt holds the icon URL on its first line; a key is added only when
 * its line exists. A MediaSessionCallback must answer play/pause by starting or stopping the
 * player, and must leave playback alone for any other command.
 */
package radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;

import com.tcc.android.common.radio.RadioServiceMedia3;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The radio's rules: playlist and radio info files, and the session's play/pause handling. */
@RunWith(RobolectricTestRunner.class)
public class RadioRulesTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playlistFallsBackToTheStreamResource() throws Exception {
        // With no playlist.txt yet, the result is a one-element list holding the stream resource.
        assertEquals(Arrays.asList(app.getString(com.tcc.android.sampdorianews.R.string.radio_stream)), Note.loadPlaylist(app));
        Files.writeString(new File(app.getFilesDir(), "playlist.txt").toPath(), "http://a/1\nhttp://a/2");
        assertEquals(Arrays.asList("http://a/1", "http://a/2"), Note.loadPlaylist(app));
    }

    @Test
    public void radioInfoKeepsOnlyThePresentLines() throws Exception {
        // The icon is the empty string while radio_info.txt is missing.
        assertEquals("", Note.loadIcon(app));
        Files.writeString(new File(app.getFilesDir(), "radio_info.txt").toPath(), "http://img/icon.png");
        HashMap info = Note.loadRadioInfo(app);
        assertEquals("http://img/icon.png", info.get("radio_icon"));
        // A one-line file yields radio_icon only; radio_subtitle would come from a second line, as
        // RadioServiceMedia3Test writes.
        assertFalse(info.containsKey("radio_subtitle"));
    }

    @Test
    public void playPauseStartsOrStopsAndOtherCommandsLeavePlaybackAlone() {
        // The array lets the anonymous player report whatever isPlaying the test chooses,
        // independently of the real ExoPlayer.
        final boolean[] playing = {false};
        ExoPlayer exo = new ExoPlayer.Builder(app).build();
        Player player = new ForwardingPlayer(exo) {
            @Override
            public boolean isPlaying() {
                return playing[0];
            }
        };
        MediaSession session = new MediaSession.Builder(app, player).setId("rules").build();
        // The callback wraps a built but never created service, so only its command handling is
        // exercised.
        MediaSessionCallback callback = new MediaSessionCallback(Robolectric.buildService(RadioServiceMedia3.class).get());
        exo.setMediaItem(MediaItem.fromUri("http://a/live.mp3"));
        exo.prepare();

        // With isPlaying false, play/pause starts playback: playWhenReady turns on and the
        // prepared player buffers.
        callback.onPlayerCommandRequest(session, null, Player.COMMAND_PLAY_PAUSE);
        assertTrue(exo.getPlayWhenReady());
        assertEquals(Player.STATE_BUFFERING, exo.getPlaybackState());

        playing[0] = true;
        callback.onPlayerCommandRequest(session, null, Player.COMMAND_PLAY_PAUSE);
        // With isPlaying true, play/pause stops the player fully, back to STATE_IDLE, not just
        // paused.
        assertEquals(Player.STATE_IDLE, exo.getPlaybackState());

        // The player is prepared again, so a state left untouched by the volume command shows up
        // as BUFFERING.
        exo.prepare();
        callback.onPlayerCommandRequest(session, null, Player.COMMAND_SET_VOLUME);
        assertEquals(Player.STATE_BUFFERING, exo.getPlaybackState());
        session.release();
        exo.release();
    }
}
