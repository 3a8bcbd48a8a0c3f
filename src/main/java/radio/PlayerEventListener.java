/*
 * Relays Media3 player events to a RadioPlayerActivity, which it holds, and reads that activity's
 * player field directly. Changes in playback state or playing status are forwarded to
 * updateStatus. Errors are logged with a readable code name and reported as status -1. An error
 * with code 1002 first restarts the player at its default position. Timeline changes are only
 * logged. The activity's player must be set before this listener receives events.
 */
package radio;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

public final class PlayerEventListener implements Player.Listener {
    public final RadioPlayerActivity activity;

    public PlayerEventListener(RadioPlayerActivity radioPlayerActivity) {
        this.activity = radioPlayerActivity;
    }

    @Override // Player.Listener
    public final void onPlayerError(PlaybackException error) {
        // Behind the live window: restart playback from the default position
        if (error.errorCode == 1002) {
            RadioPlayerActivity radioPlayerActivity = this.activity;
            // Seek, prepare, then play: after an error the player sits idle and needs prepare
            // again before play can resume.
            radioPlayerActivity.player.seekToDefaultPosition();
            radioPlayerActivity.player.prepare();
            radioPlayerActivity.player.play();
        }
        StringBuilder sb = new StringBuilder("Player error [");
        int errorCode = error.errorCode;
        // The nested conditional lists its conditions in one order and its names in reverse. 5001
        // pairs with the last name, AUDIO_TRACK_INIT_FAILED, and 2001 gives
        // ERROR_CODE_IO_NETWORK_CONNECTION_FAILED. Any unmatched code at or above 1000000 reads
        // "custom error code"; anything else unmatched reads "invalid error code".
        sb.append(errorCode != 5001 ? errorCode != 5002 ? errorCode != 7000 ? errorCode != 7001 ? errorCode != 1000 ? errorCode != 1001 ? errorCode != 1002 ? errorCode != 1003 ? errorCode != 1004 ? errorCode != 2000 ? errorCode != 2001 ? errorCode != 2002 ? errorCode != 2003 ? errorCode != 2004 ? errorCode != 2005 ? errorCode != 2006 ? errorCode != 2007 ? errorCode != 2008 ? errorCode != 3001 ? errorCode != 3002 ? errorCode != 3003 ? errorCode != 3004 ? errorCode != 4001 ? errorCode != 4002 ? errorCode != 4003 ? errorCode != 4004 ? errorCode != 4005 ? errorCode != 6000 ? errorCode != 6001 ? errorCode != 6002 ? errorCode != 6003 ? errorCode != 6004 ? errorCode != 6005 ? errorCode != 6006 ? errorCode != 6007 ? errorCode != 6008 ? errorCode >= 1000000 ? "custom error code" : "invalid error code" : "ERROR_CODE_DRM_LICENSE_EXPIRED" : "ERROR_CODE_DRM_DEVICE_REVOKED" : "ERROR_CODE_DRM_SYSTEM_ERROR" : "ERROR_CODE_DRM_DISALLOWED_OPERATION" : "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED" : "ERROR_CODE_DRM_CONTENT_ERROR" : "ERROR_CODE_DRM_PROVISIONING_FAILED" : "ERROR_CODE_DRM_SCHEME_UNSUPPORTED" : "ERROR_CODE_DRM_UNSPECIFIED" : "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED" : "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES" : "ERROR_CODE_DECODING_FAILED" : "ERROR_CODE_DECODER_QUERY_FAILED" : "ERROR_CODE_DECODER_INIT_FAILED" : "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED" : "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED" : "ERROR_CODE_PARSING_MANIFEST_MALFORMED" : "ERROR_CODE_PARSING_CONTAINER_MALFORMED" : "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE" : "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED" : "ERROR_CODE_IO_NO_PERMISSION" : "ERROR_CODE_IO_FILE_NOT_FOUND" : "ERROR_CODE_IO_BAD_HTTP_STATUS" : "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE" : "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT" : "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED" : "ERROR_CODE_IO_UNSPECIFIED" : "ERROR_CODE_FAILED_RUNTIME_CHECK" : "ERROR_CODE_TIMEOUT" : "ERROR_CODE_BEHIND_LIVE_WINDOW" : "ERROR_CODE_REMOTE_ERROR" : "ERROR_CODE_UNSPECIFIED" : "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED" : "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED" : "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED" : "ERROR_CODE_AUDIO_TRACK_INIT_FAILED");
        sb.append("] ");
        sb.append(error.getLocalizedMessage());
        Log.e("Example MEDIA3 Activity", sb.toString());
        // -1 marks an error for the activity; the other callbacks pass real Player state values.
        this.activity.updateStatus(-1);
    }

    @Override // Player.Listener
    public final void onTimelineChanged(Timeline timeline, int reason) {
        if (timeline.isEmpty()) {
            Log.w("Example MEDIA3 Activity", "onTimelineChanged: timeline vuota");
        } else {
            Log.i("Example MEDIA3 Activity", "onTimelineChanged: " + this.activity.player.getDuration());
        }
    }

    @Override // Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        RadioPlayerActivity radioPlayerActivity = this.activity;
        // Sends the player's playback state rather than the boolean, so the activity gets the same
        // kind of status value from every callback.
        radioPlayerActivity.updateStatus(radioPlayerActivity.player.getPlaybackState());
        Log.d("Example MEDIA3 Activity", "Player ".concat(isPlaying ? "attivo" : "inattivo"));
    }

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int state) {
        Log.d("Example MEDIA3 Activity", "Player playback state changed [" + state + "]");
        // The raw Player state constant is passed on unchanged.
        this.activity.updateStatus(state);
    }
}
