/*
 * Handles a media playback error by stopping the player and reporting onError to every ad callback
 * of each linked playback currently showing an ad; during content, playback is only stopped.
 */
package player;

import android.media.MediaPlayer;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.tcc.android.common.video.SampleVideoPlayer;
import com.tcc.android.common.video.VideoPlayerWithAdPlayback;

/**
 * Playback error: the player is stopped and a shown ad reports onError; the error is handled.
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final SampleVideoPlayer player;

    public ErrorListener(SampleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        player.stopPlayback();
        for (Object adPlayer : player.adPlayers) {
            VideoPlayerWithAdPlayback playback = ((DefaultAdPlayerWrapper) adPlayer).videoPlayerWithAdPlayback;
            if (playback.isAdDisplayed) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : playback.adCallbacks) {
                    callback.onError();
                }
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
