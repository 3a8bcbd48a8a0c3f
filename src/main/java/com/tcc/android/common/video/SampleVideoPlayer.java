/*
 * A VideoView that keeps its own stopped, paused or playing state and turns play and pause calls
 * into callbacks to the ad player's listeners. The constructor attaches a MediaController and
 * installs completion, error and prepared listeners that receive this view. The public setters for
 * completion and error listeners throw, so those handlers cannot be replaced. start() and pause()
 * update the state and call the callbacks only for wrappers whose player currently shows an ad.
 */
package com.tcc.android.common.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;

import player.AdPlaybackHost;
import player.AdPlayerWrapper;
import player.CompletionListener;
import player.DefaultAdPlayerWrapper;
import player.ErrorListener;
import player.PreparedListener;

import util.States;

/**
 * Video view that forwards its playback events to the IMA ad player callbacks.
 */
public class SampleVideoPlayer extends VideoView implements AdPlaybackHost {
    private static final int STATE_STOPPED = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_PLAYING = 3;

    /**
     * Raw list of wrappers. Every entry is cast to DefaultAdPlayerWrapper, so any other
     * AdPlayerWrapper type would cause a ClassCastException.
     */
    public final ArrayList adPlayers = new ArrayList<>(1);
    /**
     * Starts as STATE_STOPPED, so the first start() sends onPlay rather than onResume.
     */
    public int playbackState = STATE_STOPPED;
    public MediaController mediaController;

    public SampleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        mediaController = new MediaController(getContext());
        mediaController.setAnchorView(this);
        setMediaController(mediaController);

        // Uses the super setters because the overrides below throw, which keeps these three
        // listeners in place.
        super.setOnCompletionListener(new CompletionListener(this));
        super.setOnErrorListener(new ErrorListener(this));
        super.setOnPreparedListener(new PreparedListener(this));

    }

    @Override
    public final void start() {
        super.start();

        // The callback depends on the state before this call: coming from stopped sends onPlay,
        // coming from paused sends onResume, and calling start while already playing sends
        // nothing.
        switch(States.ordinal(playbackState)) {
            case 0 /*STATE_STOPPED*/:
                for (AdPlayerWrapper adPlayer : (ArrayList<AdPlayerWrapper>) adPlayers) {
                    VideoPlayerWithAdPlayback playback = ((DefaultAdPlayerWrapper) adPlayer).videoPlayerWithAdPlayback;
                    if (playback.isAdDisplayed) {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) playback.adCallbacks) {
                            callback.onPlay();
                        }
                    }
                }
                break;
            case 1 /*STATE_PAUSED*/:
                for (AdPlayerWrapper adPlayer : (ArrayList<AdPlayerWrapper>) adPlayers) {
                    VideoPlayerWithAdPlayback playback = ((DefaultAdPlayerWrapper) adPlayer).videoPlayerWithAdPlayback;
                    if (playback.isAdDisplayed) {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) playback.adCallbacks) {
                            callback.onResume();
                        }
                    }
                }
                break;
        }
        // Set after the switch so that the switch still sees the previous state.
        playbackState = STATE_PLAYING;
    }

    @Override
    public final void pause() {
        super.pause();
        // Sends onPause whatever the previous state was, even when playback was already paused or
        // stopped.
        playbackState = STATE_PAUSED;
        for (AdPlayerWrapper adPlayer : (ArrayList<AdPlayerWrapper>) adPlayers) {
            VideoPlayerWithAdPlayback playback = ((DefaultAdPlayerWrapper) adPlayer).videoPlayerWithAdPlayback;
            if (playback.isAdDisplayed) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) playback.adCallbacks) {
                    callback.onPause();
                }
            }
        }
    }

    @Override
    public final void stopPlayback() {
        super.stopPlayback();
        // Resetting to stopped makes the next start() report onPlay again. No ad callback is sent
        // here.
        playbackState = STATE_STOPPED;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        throw new UnsupportedOperationException();
    }
}
