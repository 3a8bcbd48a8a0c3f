/*
 * Gathers per-playback statistics and reports them to an Android PlaybackSession. Event objects in
 * this package write into its public fields and per-session maps when invoked with it as listener.
 * updateMetrics fills the current PlaybackMetrics builder from the timeline, reportTrackChange
 * sends a track-change event at once, and finishSession builds and reports the accumulated
 * metrics, then resets state. The SessionIdTracker maps media periods to session ids and calls
 * back onSessionRemoved, which may finish the session and drops its map entries. hasPendingMetrics
 * gates reporting, so a session with nothing recorded sends nothing.
 */
package app.analytics2;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;
import android.util.Pair;

import media.CodecInfo;
import media.LoadingInfo;
import media.ParseHolder;
import media.Period;
import media.Timeline;
import media.TrackFormat;
import media.Window;

import source.MediaPeriodId;

import support.SessionKey;

import util.Compat;

import java.util.HashMap;

public final class MetricsCollector implements PlaybackListener, SessionListener {

    public final Context appContext;
    public final PlaybackSession playbackSession;
    /**
     * periodTracker holds the Window and windowTracker the Period that updateMetrics refills on
     * each call instead of allocating new ones.
     */
    public final Window periodTracker;
    public final Period windowTracker;
    /**
     * Keyed by session id, bitrateBySession sums durations and bytesByRead sums bytes added by
     * BandwidthUpdater; entries leave only through onSessionRemoved.
     */
    public final HashMap<String, Long> bitrateBySession;
    public final HashMap<String, Long> bytesByRead;
    /**
     * Elapsed realtime at construction; reportTrackChange reports times relative to it.
     */
    public final long startTimeMs;

    /**
     * finishSession resets this to null along with the other per-session fields below.
     */
    public PlaybackMetrics.Builder metricsBuilder;
    public boolean isInitialized;
    public boolean playbackActive;
    public int playbackType;
    public boolean hasPendingMetrics;
    public String sessionId;
    public int lastErrorCode;
    public int bytesRead;
    public int durationMs;
    public ParseHolder playerState;
    public SessionKey audioFormatTracker;
    public SessionKey videoFormatTracker;
    public SessionKey textFormatTracker;
    public TrackFormat audioFormat;
    public TrackFormat videoFormat;
    public TrackFormat textFormat;

    public final SessionIdTracker sessionIdTracker;

    public int lastState;
    public int lastPosition;
    public int droppedFrameCount;

    public MetricsCollector(Context context, PlaybackSession playbackSession) {
        this.appContext = context.getApplicationContext();
        this.playbackSession = playbackSession;
        this.periodTracker = new Window();
        this.windowTracker = new Period();
        this.bitrateBySession = new HashMap<>();
        this.bytesByRead = new HashMap<>();
        this.startTimeMs = SystemClock.elapsedRealtime();
        this.lastState = 0;
        this.lastPosition = 0;
        this.sessionIdTracker = new SessionIdTracker();
        // Registering as the tracker's listener is what routes session removals to
        // onSessionRemoved.
        this.sessionIdTracker.listener = this;
    }

    // Maps an error code to its playback-metrics category.
    public static int errorCategory(int state) {
        // Compat.errorCategory is applied first and its result picks the value: 6003 gives 28, and
        // anything other than 6002 to 6005 gives 27.
        switch (Compat.errorCategory(state)) {
            case 6002:
                return 24;
            case 6003:
                return 28;
            case 6004:
                return 25;
            case 6005:
                return 26;
            default:
                return 27;
        }
    }

    public final boolean isCurrentSession(SessionKey sessionKey) {
        // A null key is never the current session.
        if (sessionKey == null) {
            return false;
        }
        String sessionId1 = (String) sessionKey.sessionId;
        String currentSessionId;
        var tracker = this.sessionIdTracker;
        // activeSessionId is read under the tracker lock; equality is tested from the key's side,
        // so a null active id yields false.
        synchronized (tracker) {
            currentSessionId = tracker.activeSessionId;
        }
        return sessionId1.equals(currentSessionId);
    }

    public final void finishSession() {
        // Metrics are reported only when a builder exists and something was recorded since the
        // last reset; the reset below runs either way.
        if (metricsBuilder != null && hasPendingMetrics) {
            PlaybackMetrics.Builder builder = metricsBuilder;
            int errorCode = lastErrorCode;
            MetricsBuilderOps.setErrorCode(builder, errorCode);
            MetricsBuilderOps.setBytesRead(metricsBuilder, bytesRead);
            MetricsBuilderOps.setDuration(metricsBuilder, durationMs);

            // Missing map entries count as 0, and bitrate-known is 1 only for a positive sum: no
            // entry or 0 gives 0, while 1200 gives 1.
            var sessionBytesRead = bytesByRead.get(sessionId);
            MetricsBuilderOps.setBytesTransferred(metricsBuilder, sessionBytesRead == null ? 0 : sessionBytesRead);

            var sessionBitrate = bitrateBySession.get(sessionId);
            MetricsBuilderOps.setSessionBitrate(metricsBuilder, sessionBitrate == null ? 0 : sessionBitrate);
            MetricsBuilderOps.setBitrateKnown(metricsBuilder, sessionBitrate != null && sessionBitrate > 0 ? 1 : 0);

            var metrics = metricsBuilder.build();
            playbackSession.reportPlaybackMetrics(metrics);
        }

        // The per-session maps are not cleared here; onSessionRemoved drops their entries.
        metricsBuilder = null;
        sessionId = null;
        lastErrorCode = 0;
        bytesRead = 0;
        durationMs = 0;
        audioFormat = null;
        videoFormat = null;
        textFormat = null;
        hasPendingMetrics = false;
    }

    public final void updateMetrics(Timeline timeline, MediaPeriodId mediaPeriodId) {
        var metricsBuilder = this.metricsBuilder;
        // Nothing is marked pending when the period id is null or absent from the timeline (index
        // -1).
        if (mediaPeriodId == null) return;

        int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
        if (periodIndex == -1) return;

        Period period = this.windowTracker;
        // The period lookup yields the window index, which then fills the Window object.
        timeline.getPeriod(periodIndex, period);
        int windowIndex = period.windowIndex;

        Window window = this.periodTracker;
        timeline.getWindow(windowIndex, window);

        CodecInfo codec = window.mediaItem.codec;
        // A media item without codec info gives 0; otherwise the Compat.networkType result maps 0
        // to 3, 1 to 5, 2 to 4 and anything else to 1.
        int networkType =
                codec == null
                        ? 0
                        : switch (Compat.networkType(codec.mimeType, codec.codec)) {
                            default -> 1;
                            case 1 -> 5;
                            case 2 -> 4;
                            case 0 -> 3;
                        };

        SessionOps.setNetworkType(metricsBuilder, networkType);

        // The media duration is set only if durationUs differs from that constant and the window
        // is not a placeholder, not dynamic and not live.
        if (window.durationUs != -9223372036854775807L && !window.isPlaceholder && !window.isDynamic && !window.isLive()) {
            SessionOps.setMediaDurationMillis(metricsBuilder, window.getDurationMs());
        }

        // The stream source is 2 for live windows and 1 otherwise.
        int source = !window.isLive() ? 1 : 2;
        SessionOps.setStreamSource(metricsBuilder, source);

        hasPendingMetrics = true;
    }

    public final void onSessionRemoved(MediaPeriodInfo eventTime, String sessionId) {
        LoadingInfo mediaPeriodId = eventTime.mediaPeriodId;
        // The tracked session is finished only if it is the one removed and its period is not
        // still loading; the removed session's map entries are dropped in every case.
        if ((mediaPeriodId == null || !mediaPeriodId.isLoading()) && sessionId.equals(this.sessionId)) {
            finishSession();
        }

        bytesByRead.remove(sessionId);
        bitrateBySession.remove(sessionId);
    }

    /**
     * Builds and sends one TrackChangeEvent at once. timelineChange picks the track type (1 to 2,
     * 2 to 3, 3 to 4, else 1), and each format field is copied only when it is not null, -1 or
     * -1.0f.
     */
    public final void reportTrackChange(int trackChange, long eventTimeMs, TrackFormat state, int timelineChange) {
        TrackChangeEvent.Builder builder =
                SessionOps.newTrackChangeBuilder(trackChange).setTimeSinceCreatedMillis(eventTimeMs - startTimeMs);
        if (state != null) {
            MetricsBuilderOps.markFormatPresent(builder);
            var trackType =
                    switch (timelineChange) {
                        case 2 -> 3;
                        case 1 -> 2;
                        case 3 -> 4;
                        default -> 1;
                    };

            MetricsBuilderOps.setTrackType(builder, trackType);

            if (state.sampleMimeType != null)
                MetricsBuilderOps.setSampleMimeType(builder, state.sampleMimeType);

            if (state.codecs != null)
                MetricsBuilderOps.setCodecs(builder, state.codecs);

            if (state.containerMimeType != null)
                MetricsBuilderOps.setContainerMimeType(builder, state.containerMimeType);

            if (state.bitrate != -1) MetricsBuilderOps.setBitrate(builder, state.bitrate);

            if (state.width != -1) MetricsBuilderOps.setWidth(builder, state.width);

            if (state.height != -1) MetricsBuilderOps.setHeight(builder, state.height);

            if (state.channelCount != -1) MetricsBuilderOps.setChannelCount(builder, state.channelCount);

            if (state.sampleRate != -1) MetricsBuilderOps.setAudioSampleRate(builder, state.sampleRate);

            String language = state.language;
            if (language != null) {
                int apiLevel = Compat.apiLevel;
                // Splits a language tag into language and region.
                String[] split = language.split("-", -1);
                // A limit of -1 keeps empty parts, and only the first two parts are used: en-US
                // gives en and US, fr gives fr and no region, zh-Hant-TW gives zh and Hant.
                Pair<String, String> stringStringPair = Pair.create(split[0], split.length >= 2 ? split[1] : null);

                MetricsBuilderOps.setLanguage(builder, (String) stringStringPair.first);

                if (stringStringPair.second != null)
                    MetricsBuilderOps.setLanguageRegion(builder, (String) stringStringPair.second);
            }

            if (state.frameRate != -1.0f) MetricsBuilderOps.setFrameRate(builder, state.frameRate);

        } else {
            MetricsBuilderOps.markFormatAbsent(builder);
        }

        // Any track change, even one with a null format, marks metrics pending for finishSession.
        hasPendingMetrics = true;
        playbackSession.reportTrackChangeEvent(builder.build());
    }
}
