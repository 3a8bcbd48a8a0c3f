package com.google.ads.interactivemedia.v3.api.player;

/**
 * Stand-in for the IMA SDK (not served): the position and length of the ad that plays.
 */
public class VideoProgressUpdate {
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    public final long currentTimeMs;
    public final long durationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }
}
