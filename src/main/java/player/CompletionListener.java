/*
 * Reacts to the end of a media file by stopping the player and, for each linked ad playback that
 * is showing an ad, telling every registered IMA ad callback that the ad has ended.
 */
package player;

import android.media.MediaPlayer;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.tcc.android.common.video.SampleVideoPlayer;
import com.tcc.android.common.video.VideoPlayerWithAdPlayback;

/**
 * End of playback: the player is stopped; a shown ad reports onEnded, the content its end.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final SampleVideoPlayer player;

    public CompletionListener(SampleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.stopPlayback();
        // Each entry is cast to DefaultAdPlayerWrapper, so any other kind of entry in adPlayers
        // throws ClassCastException.
        for (Object adPlayer : player.adPlayers) {
            VideoPlayerWithAdPlayback playback = ((DefaultAdPlayerWrapper) adPlayer).videoPlayerWithAdPlayback;
            if (playback.isAdDisplayed) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : playback.adCallbacks) {
                    callback.onEnded();
                }
            }
        }
    }
}
