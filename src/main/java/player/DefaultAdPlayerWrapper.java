package player;

import com.tcc.android.common.video.VideoPlayerWithAdPlayback;

/**
 * Links a SampleVideoPlayer to the VideoPlayerWithAdPlayback around it, whose ad callbacks hear
 * the player's events while an ad is shown.
 */
public final class DefaultAdPlayerWrapper implements AdPlayerWrapper {
    public final VideoPlayerWithAdPlayback videoPlayerWithAdPlayback;

    public DefaultAdPlayerWrapper(VideoPlayerWithAdPlayback videoPlayerWithAdPlayback) {
        // Only the wrapper's videoPlayerWithAdPlayback is read by the player listeners.
        this.videoPlayerWithAdPlayback = videoPlayerWithAdPlayback;
    }
}
