/*
 * A deferred load-error callback holding an event time, load info, media load data, the
 * IOException and a cancel flag. Type 1 forwards all five to the com.google AnalyticsCollector.l,
 * and other non-zero types go to AnalyticsCollector.o of the tv-prefixed package. Type 0 instead
 * reads mediaLoadData as FrameStats and copies its dropped-frame count into the listener, which
 * must then be a MetricsCollector.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import java.io.IOException;

import source.FrameStats;

import util.Invokable;

public final class LoadErrorEvent implements Invokable, ListenerSet.Event,
        tv.teads.android.exoplayer2.util.ListenerSet.Event {
    public final int eventType;
    public final Object eventTime;
    public final Object loadInfo;
    public final Object mediaLoadData;
    public final IOException loadException;
    public final boolean wasCanceled;

    /**
     * The Object-typed parameters let one class carry either package's types; their real class is
     * fixed by eventType and checked only by the casts in invoke.
     */
    public LoadErrorEvent(
            Object eventTime,
            Object loadInfo,
            Object mediaLoadData,
            IOException loadException,
            boolean wasCanceled,
            int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.loadInfo = loadInfo;
        this.mediaLoadData = mediaLoadData;
        this.loadException = loadException;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.eventType) {
            case 0:
                // For type 0 the mediaLoadData slot holds FrameStats; the count replaces
                // droppedFrameCount rather than adding to it, so events carrying 4 and then 7
                // leave 7.
                FrameStats frameStats = (FrameStats) this.mediaLoadData;
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                MetricsCollector collector = (MetricsCollector) playbackListener;
                collector.droppedFrameCount = frameStats.droppedFrameCount;
                break;
            case 1:
                AnalyticsCollector.l(
                        (AnalyticsListener.EventTime) this.eventTime,
                        (LoadEventInfo) this.loadInfo,
                        (MediaLoadData) this.mediaLoadData,
                        this.loadException,
                        this.wasCanceled,
                        (AnalyticsListener) listener);
                return;
            default:
                tv.teads.android.exoplayer2.analytics.AnalyticsCollector.o(
                        (tv.teads.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.eventTime,
                        (tv.teads.android.exoplayer2.source.LoadEventInfo) this.loadInfo,
                        (tv.teads.android.exoplayer2.source.MediaLoadData) this.mediaLoadData,
                        this.loadException,
                        this.wasCanceled,
                        (tv.teads.android.exoplayer2.analytics.AnalyticsListener) listener);
                return;
        }
    }
}
