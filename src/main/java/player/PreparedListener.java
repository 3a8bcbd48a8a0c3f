/*
 * Once MediaPlayer has prepared the media, tells every ad callback of each linked playback that is
 * showing an ad that the ad is loaded; preparing content triggers no callback.
 */
package player;

import android.media.MediaPlayer;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.tcc.android.common.video.SampleVideoPlayer;
import com.tcc.android.common.video.VideoPlayerWithAdPlayback;

/**
 * The media is ready: a shown ad reports onLoaded.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final SampleVideoPlayer player;

    public PreparedListener(SampleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Unlike the completion and error listeners, this one leaves the player untouched and only
        // informs the callbacks.
        for (Object adPlayer : player.adPlayers) {
            VideoPlayerWithAdPlayback playback = ((DefaultAdPlayerWrapper) adPlayer).videoPlayerWithAdPlayback;
            if (playback.isAdDisplayed) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : playback.adCallbacks) {
                    callback.onLoaded();
                }
            }
        }
    }
}
