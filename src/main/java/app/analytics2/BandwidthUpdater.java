/*
 * Applies a per-session bandwidth sample to a MetricsCollector when invoke is given that collector
 * as listener. The constructor keeps the period info, a byte count and a duration, and drops its
 * fourth argument. For any type other than 0, invoke resolves the session id for the period
 * through the collector's SessionIdTracker. It then adds the duration and the byte count to the
 * collector's two per-session maps, which finishSession later reads.
 */
package app.analytics2;

import media.Period;
import media.Timeline;

import source.MediaPeriodId;

import util.Invokable;

import java.util.HashMap;

public final class BandwidthUpdater implements Invokable {
    public final int eventType;
    public final MediaPeriodInfo sessionTracker;
    public final int bytesDelta;
    public final long durationDelta;

    /**
     * The fourth long parameter is not stored anywhere.
     */
    public BandwidthUpdater(MediaPeriodInfo tracker, int bytes, long duration, long unused, int eventType) {
        this.eventType = eventType;
        this.sessionTracker = tracker;
        this.bytesDelta = bytes;
        this.durationDelta = duration;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.eventType) {
            case 0:
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                break;
            default:
                PlaybackListener playbackListener2 = (PlaybackListener) listener;
                playbackListener2.getClass();
                MetricsCollector collector = (MetricsCollector) playbackListener2;
                MediaPeriodInfo sessionIdTracker = this.sessionTracker;
                MediaPeriodId mediaPeriodId = sessionIdTracker.mediaPeriodId;
                // With no period id there is no session to charge, so the sample is dropped.
                if (mediaPeriodId != null) {
                    var tracker = collector.sessionIdTracker;
                    Timeline timeline = sessionIdTracker.timeline;
                    String sessionId;

                    // The tracker is locked while its shared Period object is filled and the
                    // session is looked up, so other holders of the lock cannot reuse that Period
                    // mid-lookup.
                    synchronized (tracker) {
                        Period period = tracker.period;
                        sessionId = tracker.sessionFor(
                                timeline.getPeriodByUid(mediaPeriodId.periodUid, period).windowIndex,
                                mediaPeriodId).id;
                    }

                    HashMap<String, Long> bitrateBySession = collector.bitrateBySession;
                    Long bitrate = (Long) bitrateBySession.get(sessionId);

                    HashMap<String, Long> bytesByRead = collector.bytesByRead;
                    Long readBytes = (Long) bytesByRead.get(sessionId);

                    // A missing entry starts at zero: a first sample with durationDelta 500 stores
                    // 500, and a second one of 300 makes it 800.
                    if (bitrate == null) {
                        bitrate = 0L;
                    }

                    var existingBitrate = bitrate;
                    var delta = this.durationDelta;
                    bitrateBySession.put(sessionId, existingBitrate + delta);

                    if (readBytes == null) {
                        readBytes = 0L;
                    }

                    var existingBytes = readBytes;
                    // bytesDelta is widened to long before adding, so the running total is kept as
                    // a long.
                    bytesByRead.put(sessionId, existingBytes + (long) this.bytesDelta);
                }
                break;
        }
    }
}
