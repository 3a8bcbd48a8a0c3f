/*
 * A callback object whose meaning depends on which interface method is called and on its type
 * code. As an analytics event, type 0 updates a MetricsCollector's playback fields. Type 2
 * forwards to the com.google AnalyticsCollector.h0, and other types go to AnalyticsCollector.Z of
 * the tv-prefixed package, each with the stored event time, index and two position infos. As a
 * dialog callback it hands a track selector, its parameters, a renderer index and track groups to
 * TrackSelectionDialogBuilder.a. As a consumer it attaches a TaskRunnable to a new future.
 */
package app.analytics2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

import concurrent.DirectExecutor;
import concurrent.ListenableFuture;

import session.FutureSource;
import session.PlayerWrapper;
import session.SessionHandle;

import util.Consumer;
import util.Invokable;
import util.TaskRunnable;

public final class EventAdapter implements Invokable, Consumer, ListenerSet.Event,
        TrackSelectionDialogBuilder.DialogCallback, tv.teads.android.exoplayer2.util.ListenerSet.Event {

    public final int eventType;
    public final Object primaryArg;
    public final int eventIndex;
    public final Object secondaryArg;
    public final Object tertiaryArg;

    /**
     * arg1 to arg3 become primaryArg, secondaryArg and tertiaryArg; their real types depend on the
     * type code and on which callback reads them.
     */
    public EventAdapter(int index, int type, Object arg1, Object arg2, Object arg3) {
        this.eventType = type;
        this.primaryArg = arg1;
        this.eventIndex = index;
        this.secondaryArg = arg2;
        this.tertiaryArg = arg3;
    }

    /**
     * Fixes type 3, which invoke sends to its default branch; there the casts to event time and
     * position info would throw, so only onTracksSelected reads these fields as they are stored.
     */
    public EventAdapter(DefaultTrackSelector param1, DefaultTrackSelector.Parameters param2, int param3, TrackGroupArray param4) {
        this.eventType = 3;
        this.primaryArg = param1;
        this.secondaryArg = param2;
        this.eventIndex = param3;
        this.tertiaryArg = param4;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.eventType) {
            case 0:
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                MetricsCollector collector = (MetricsCollector) playbackListener;
                // An index of 1 sets playbackActive to true and nothing here clears it, while
                // playbackType always takes the new index: index 1 then 3 leaves playbackActive
                // true and playbackType 3.
                if (this.eventIndex == 1) {
                    collector.playbackActive = true;
                }
                collector.playbackType = this.eventIndex;
                return;
            // default sits before case 2, but Java still matches 2 to its own case; only other
            // codes, including 1 and 3, reach this branch.
            default:
                tv.teads.android.exoplayer2.analytics.AnalyticsCollector.Z(
                        (tv.teads.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.primaryArg,
                        this.eventIndex,
                        (tv.teads.android.exoplayer2.Player.PositionInfo) this.secondaryArg,
                        (tv.teads.android.exoplayer2.Player.PositionInfo) this.tertiaryArg,
                        (tv.teads.android.exoplayer2.analytics.AnalyticsListener) listener);
                return;
            case 2:
                AnalyticsCollector.h0(
                        (AnalyticsListener.EventTime) this.primaryArg,
                        this.eventIndex,
                        (Player.PositionInfo) this.secondaryArg,
                        (Player.PositionInfo) this.tertiaryArg,
                        (AnalyticsListener) listener);
                return;
        }
    }

    @Override
    public final void onTracksSelected(boolean isDisabled, List overrides) {
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) this.primaryArg;
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.secondaryArg;
        int rendererIndex = this.eventIndex;
        TrackGroupArray trackGroups = (TrackGroupArray) this.tertiaryArg;
        // The boolean and the override list come from the dialog; the other four arguments were
        // fixed by the track-selection constructor.
        TrackSelectionDialogBuilder.a(trackSelector, parameters, rendererIndex, trackGroups, isDisabled, overrides);
    }

    @Override
    public final void accept(Object value) {
        // primaryArg must hold a SessionHandle here, so accept works only on objects from the
        // generic constructor with a SessionHandle first argument.
        SessionHandle sessionHandle = (SessionHandle) this.primaryArg;
        FutureSource controllerFuture = (FutureSource) value;
        PlayerWrapper connectedToken = sessionHandle.config;
        controllerFuture.getClass();
        // A fresh future from FutureSource.newFuture is used, not the consumed value; its
        // TaskRunnable carries the session, that future, eventIndex and the constant 3, with
        // DirectExecutor.INSTANCE as executor.
        ListenableFuture future = FutureSource.newFuture();
        future.addListener(
                new TaskRunnable(sessionHandle, future, this.eventIndex, 3),
                DirectExecutor.INSTANCE);
    }
}
