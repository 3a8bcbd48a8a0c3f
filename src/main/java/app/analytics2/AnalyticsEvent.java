/*
 * Holds one deferred analytics callback as a type code plus an event time, an index and a count,
 * and replays it against a listener when invoke is called. Type 0 casts the listener to
 * PlaybackListener and only null-checks it. Type 1 passes the stored fields to the static
 * AnalyticsCollector.h of the com.google package. Any other type passes them to
 * AnalyticsCollector.O of the tv-prefixed package, so one object can serve as a listener-set event
 * for either package.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import util.Invokable;

public final class AnalyticsEvent implements Invokable, ListenerSet.Event,
        tv.teads.android.exoplayer2.util.ListenerSet.Event {
    public final int eventType;
    public final Object eventTime;
    public final int eventIndex;
    public final int eventCount;

    public AnalyticsEvent(int index, int count, int type, Object time) {
        this.eventType = type;
        this.eventTime = time;
        this.eventIndex = index;
        this.eventCount = count;
    }

    @Override
    public final void invoke(Object listener){
        // Each branch returns or breaks, so exactly one branch runs per call; the casts throw
        // ClassCastException if eventTime or the listener does not match the chosen branch.
        switch (this.eventType) {
            case 0:
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                break;
            case 1:
                AnalyticsCollector.h(
                        (AnalyticsListener.EventTime) this.eventTime,
                        this.eventIndex,
                        this.eventCount,
                        (AnalyticsListener) listener);
                return;
            default:
                tv.teads.android.exoplayer2.analytics.AnalyticsCollector.O(
                        (tv.teads.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.eventTime,
                        this.eventIndex,
                        this.eventCount,
                        (tv.teads.android.exoplayer2.analytics.AnalyticsListener) listener);
                return;
        }
    }
}
