/*
 * Delivers a ParseHolder state to a MetricsCollector: type 0 stores it in playerState, replacing
 * any earlier value, while other types only cast and null-check the listener. The period info
 * given to the constructor is not kept.
 */
package app.analytics2;

import media.ParseHolder;

import util.Invokable;

public final class PlaybackStateSetter implements Invokable {
    public final int eventType;
    public final ParseHolder stateValue;

    public PlaybackStateSetter(MediaPeriodInfo eventTime, ParseHolder stateValue, int eventType) {
        this.eventType = eventType;
        this.stateValue = stateValue;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.eventType) {
            case 0:
                PlaybackListener playbackListener = (PlaybackListener) listener;
                // Type 0 casts straight to MetricsCollector, so any other PlaybackListener throws
                // ClassCastException.
                MetricsCollector playbackListener1 = (MetricsCollector) playbackListener;
                playbackListener1.playerState = stateValue;
                break;
            default:
                PlaybackListener playbackListener2 = (PlaybackListener) listener;
                playbackListener2.getClass();
                break;
        }
    }
}
