/*
 * Carries only an event type; the period info and the long passed to the constructor are
 * discarded. In every branch, invoke casts the listener to PlaybackListener and calls getClass on
 * it. Its sole effect is a ClassCastException for a non-PlaybackListener or a NullPointerException
 * for null.
 */
package app.analytics2;

import util.Invokable;

public final class DefaultEvent implements Invokable {
    public final int eventType;

    public DefaultEvent(MediaPeriodInfo param1, long param2, int eventType) {
        this.eventType = eventType;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.eventType) {
            case 0:
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                break;
            case 1:
                PlaybackListener playbackListener2 = (PlaybackListener) listener;
                playbackListener2.getClass();
                break;
            case 2:
                PlaybackListener playbackListener3 = (PlaybackListener) listener;
                playbackListener3.getClass();
                break;
            default:
                PlaybackListener playbackListener4 = (PlaybackListener) listener;
                playbackListener4.getClass();
                break;
        }
    }
}
