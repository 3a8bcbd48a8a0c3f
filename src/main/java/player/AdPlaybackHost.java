package player;

/**
 * The video player behind a VideoPlayerWithAdPlayback: content and ads play in it.
 */
public interface AdPlaybackHost {
    void setVideoPath(String path);
    void start();
    void pause();
    void stopPlayback();
    /**
     * Takes a position in the unit getCurrentPosition reports.
     */
    void seekTo(int position);
    int getCurrentPosition();
    int getDuration();
}
