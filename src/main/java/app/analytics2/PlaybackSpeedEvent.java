/*
 * Carries a playback speed plus an Object slot that holds either an analytics event time or a
 * LegacySessionStub. As a controller task, run sets the speed on the stub's session player and
 * ignores the controller. As an event, type 0 only null-checks a PlaybackListener, type 2 forwards
 * to the com.google AnalyticsCollector.j0, and other codes go to AnalyticsCollector.h0 of the
 * tv-prefixed package.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import session.ControllerInfo;
import session.ControllerTask;
import session.LegacySessionStub;

import util.Invokable;

public final class PlaybackSpeedEvent implements Invokable, ControllerTask, ListenerSet.Event,
    tv.teads.android.exoplayer2.util.ListenerSet.Event {

  public final int eventType;
  public final Object eventTime;
  public final float playbackSpeed;

  public PlaybackSpeedEvent(Object eventTime, float playbackSpeed, int eventType) {
    this.eventType = eventType;
    this.eventTime = eventTime;
    this.playbackSpeed = playbackSpeed;
  }

  @Override
  public final void run(ControllerInfo listener) {
    var sessionStub = (LegacySessionStub) this.eventTime;

    sessionStub.session.player.setPlaybackSpeed(this.playbackSpeed);
  }

  @Override
  public final void invoke(Object listener) {
    switch (eventType) {
      case 0:
        PlaybackListener playbackListener = (PlaybackListener) listener;
        playbackListener.getClass();
        return;

      default:
        tv.teads.android.exoplayer2.analytics.AnalyticsCollector.h0(
            (tv.teads.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.eventTime,
            this.playbackSpeed,
            (tv.teads.android.exoplayer2.analytics.AnalyticsListener) listener);
        return;

      // Case 2 has no return but is the last case, so control still leaves the switch after the
      // call.
      case 2:
        AnalyticsCollector.j0(
            (AnalyticsListener.EventTime) this.eventTime,
            this.playbackSpeed,
            (AnalyticsListener) listener);
    }
  }
}
