package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/**
 * Stand-in for the IMA SDK (not served): where an ad would be shown, and by which player.
 */
public class AdDisplayContainer {
    public ViewGroup adContainer;
    public VideoAdPlayer player;

    public void setAdContainer(ViewGroup container) {
        this.adContainer = container;
    }

    public void setPlayer(VideoAdPlayer player) {
        this.player = player;
    }
}
