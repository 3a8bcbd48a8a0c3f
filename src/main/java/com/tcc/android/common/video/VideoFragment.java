/*
 * Fragment that hosts the ad-capable video player. onAttach requires the host activity to
 * implement VideoHost. onCreateView inflates the player layout and builds the VideoPresenter from
 * the player view, the video container and a log view wrapper. The pause and resume hooks save and
 * restore the content position through the presenter's player and pause or resume a displayed ad
 * through its ads manager.
 */
package com.tcc.android.common.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tcc.android.sampdorianews.R;

import media.ParseHolder;

import player.VideoHost;
import player.VideoPresenter;

public class VideoFragment extends Fragment {

    /**
     * Null until onCreateView runs. VideoActivity reads it to set the content path and start
     * preparation.
     */
    public VideoPresenter presenter;

    @Override
    public final void onAttach(Context context) {
        // Fails early when the host activity does not implement VideoHost
        try {
            VideoHost host = (VideoHost) context;
        } catch (ClassCastException e) {
            // The new exception names the context and the required interface, which gives a
            // clearer message than the bare cast failure.
            throw new ClassCastException(context.toString() + " must implement " +
                    VideoHost.class.getName());
        }
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_player_fragment, container, false);
        VideoPlayerWithAdPlayback videoPlayerWithAdPlayback =
                root.findViewById(R.id.videoPlayerWithAdPlayback);
        View videoContainer = root.findViewById(R.id.videoContainer);
        RelativeLayout videoExampleLayout = root.findViewById(R.id.videoExampleLayout);
        TextView textView = root.findViewById(R.id.logText);
        ScrollView scrollView = root.findViewById(R.id.logScroll);
        // The wrapper gets the TextView and the ScrollView that contains it, and it is passed to
        // the presenter.
        ParseHolder logTextView = new ParseHolder(this, textView, scrollView);
        presenter = new VideoPresenter(getActivity(), videoPlayerWithAdPlayback, videoContainer,
                logTextView);
        return root;
    }

    /**
     * Saves the playback position and pauses a displayed ad.
     */
    @Override
    public final void onPause() {
        if (presenter != null) {
            VideoPlayerWithAdPlayback videoPlayerWithAdPlayback = presenter.videoPlayerWithAdPlayback;
            // The position is saved even while an ad is showing. The ad itself is paused
            // separately through the ads manager, and only once one exists.
            videoPlayerWithAdPlayback.savedVideoPosition = videoPlayerWithAdPlayback.videoPlayer.getCurrentPosition();
            if (presenter.adsManager != null && videoPlayerWithAdPlayback.getIsAdDisplayed()) {
                presenter.adsManager.pause();
            }
        }
        super.onPause();
    }

    /**
     * Restores the saved playback position and resumes a displayed ad.
     */
    @Override
    public final void onResume() {
        if (presenter != null) {
            VideoPlayerWithAdPlayback videoPlayerWithAdPlayback = presenter.videoPlayerWithAdPlayback;
            // Seeks the content player even when an ad is displayed. The ads manager is resumed
            // only when it exists and an ad is on screen.
            videoPlayerWithAdPlayback.videoPlayer.seekTo(videoPlayerWithAdPlayback.savedVideoPosition);
            if (presenter.adsManager != null && videoPlayerWithAdPlayback.getIsAdDisplayed()) {
                presenter.adsManager.resume();
            }
        }
        super.onResume();
    }
}
