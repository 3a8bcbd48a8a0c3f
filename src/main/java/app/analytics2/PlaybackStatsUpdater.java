/*
 * Adds decoder read statistics to a MetricsCollector, whose totals finishSession reports and then
 * resets. Types 0 to 2 only cast and null-check the listener. Any other type adds bytesRead and
 * durationMs: totals of 1000 and 40 plus a sample of 500 and 20 become 1500 and 60.
 */
package app.analytics2;

import decoder.ReadStats;

import util.Invokable;

public final class PlaybackStatsUpdater implements Invokable {
    public final int eventType;
    public final ReadStats playbackStats;

    public PlaybackStatsUpdater(MediaPeriodInfo eventTime, ReadStats playbackStats, int eventType) {
        this.eventType = eventType;
        this.playbackStats = playbackStats;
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
                MetricsCollector collector = (MetricsCollector) (PlaybackListener) listener;
                // The totals are int, so they wrap on overflow rather than fail.
                collector.bytesRead = collector.bytesRead + playbackStats.bytesRead;
                collector.durationMs = collector.durationMs + playbackStats.durationMs;
                break;
        }
    }
}
