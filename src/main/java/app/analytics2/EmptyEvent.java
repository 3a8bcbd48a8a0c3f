/*
 * Keeps only the type; the period info and the player state are ignored. Both branches of invoke
 * merely cast the listener to PlaybackListener and null-check it.
 */
package app.analytics2;

import media.PlayerStateInfo;

import util.Invokable;

public final class EmptyEvent implements Invokable {
    public final int eventType;

    public EmptyEvent(MediaPeriodInfo param1, PlayerStateInfo playerState, int eventType) {
        this.eventType = eventType;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.eventType) {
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
