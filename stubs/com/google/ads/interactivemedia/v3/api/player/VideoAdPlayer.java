package com.google.ads.interactivemedia.v3.api.player;

/**
 * Stand-in for the IMA SDK (not served): the player the SDK drives to show an ad.
 */
public interface VideoAdPlayer {
    void loadAd(String url);
    void playAd();
    void pauseAd();
    void stopAd();
    void addCallback(VideoAdPlayerCallback callback);
    void removeCallback(VideoAdPlayerCallback callback);
    VideoProgressUpdate getAdProgress();

    /** Stand-in for the IMA SDK: the SDK's listener of the ad playback. */
    interface VideoAdPlayerCallback {
        void onPlay();
        void onPause();
        void onResume();
        void onLoaded();
        void onEnded();
        void onError();
    }
}
