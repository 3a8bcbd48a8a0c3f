/*
 * Keeps only a flag; the period info, the track name and the two longs are discarded. Every invoke
 * path casts the listener to PlaybackListener and null-checks it, with no other effect.
 */
package app.analytics2;

import util.Invokable;

public final class NoOpEvent implements Invokable {
    public final int eventFlag;

    public NoOpEvent(MediaPeriodInfo param1, String trackName, long switch1, long switch2, int flag) {
        this.eventFlag = flag;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.eventFlag) {
            case 0:
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                break;
            default:
                playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                break;
        }
    }
}
