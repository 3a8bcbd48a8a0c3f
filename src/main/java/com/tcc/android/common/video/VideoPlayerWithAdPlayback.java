/*
 * Shares one player view between the content and the IMA ads. loadAd marks an ad as shown and
 * swaps in the ad's URL. Pausing the content first saves its position, and resuming reloads the
 * content URL and seeks back to that position. The isAdDisplayed flag decides whether
 * getAdProgress reports real progress or a not-ready marker.
 */
package com.tcc.android.common.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;

import player.AdPlaybackHost;
import player.DefaultAdPlayerWrapper;

/**
 * The video view of the video screen: plays the content, and the ads the IMA SDK hands it; the
 * content's position is kept while an ad plays.
 */
public class VideoPlayerWithAdPlayback extends RelativeLayout implements VideoAdPlayer {
    public boolean isAdDisplayed;
    public final ArrayList<VideoAdPlayer.VideoAdPlayerCallback> adCallbacks = new ArrayList<>(1);
    public int savedVideoPosition;
    public AdPlaybackHost videoPlayer;
    public String contentVideoUrl;

    public VideoPlayerWithAdPlayback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, so the child player already exists; a wrapper around this view is
        // registered with that player before it is kept.
        SampleVideoPlayer player = findViewById(R.id.videoPlayer);
        player.adPlayers.add(new DefaultAdPlayerWrapper(this));
        videoPlayer = player;
    }

    public boolean getIsAdDisplayed() {
        return isAdDisplayed;
    }

    public void setContentVideoPath(String url) {
        contentVideoUrl = url;
    }

    public void playContent() {
        // The flag is cleared first, so progress queries stop reporting ad time once the content
        // is back.
        isAdDisplayed = false;
        videoPlayer.setVideoPath(contentVideoUrl);
        videoPlayer.start();
    }

    public void pauseContentForAdPlayback() {
        // The position is read before stopping, because it is what resumeContentAfterAdPlayback
        // seeks back to.
        savedVideoPosition = videoPlayer.getCurrentPosition();
        videoPlayer.stopPlayback();
    }

    public void resumeContentAfterAdPlayback() {
        playContent();
        // The seek comes after playContent because that call reloads the content from its start;
        // for example, content paused at 30000 ms restarts and jumps back to 30000 ms.
        videoPlayer.seekTo(savedVideoPosition);
    }

    @Override
    public void loadAd(String url) {
        isAdDisplayed = true;
        videoPlayer.setVideoPath(url);
    }

    @Override
    public void playAd() {
        videoPlayer.start();
    }

    @Override
    public void pauseAd() {
        videoPlayer.pause();
    }

    @Override
    public void stopAd() {
        videoPlayer.stopPlayback();
    }

    public void resumeAd() {
        playAd();
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        // Before an ad is loaded, or while its duration is still unknown (0 or less), IMA gets the
        // not-ready marker instead of a 0 of 0 progress.
        if (!isAdDisplayed || videoPlayer.getDuration() <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return new VideoProgressUpdate(videoPlayer.getCurrentPosition(), videoPlayer.getDuration());
    }

    @Override
    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        adCallbacks.add(callback);
    }

    @Override
    public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        adCallbacks.remove(callback);
    }
}
