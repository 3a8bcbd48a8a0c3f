package com.tcc.android.common.media;

import android.content.Intent;
import android.os.Bundle;

import callbacks.SessionCallback;

import checks.StateChecks;

import collect.ProductParamsList;

import java.util.UUID;

import playback.AudioConfig;
import playback.PlaybackEngine;

import player.PlayerBuilder;
import player.PlayerInstance;

import session.DefaultSessionProvider;
import session.MediaSessionCompatProviderCompat;
import session.PlaybackSessionService;
import session.PlayerSession;

public class AudioPlayerService extends PlaybackSessionService {
  public String sessionId;
  public PlayerSession mediaSession;

  @Override
  public final void onCreate() {
    super.onCreate();

    // Configure and build the player
    PlayerBuilder builder = new PlayerBuilder(this);
    AudioConfig audioAttributes = AudioConfig.DEFAULT;
    // Each setter step checks that the builder is not already used, which mirrors the builder's
    // own guarded setters; setting buildCalled marks it consumed.
    StateChecks.checkState(!builder.buildCalled);
    builder.audioAttributes = audioAttributes;
    builder.handleAudioFocus = true;
    StateChecks.checkState(!builder.buildCalled);
    builder.handleAudioBecomingNoisy = true;
    StateChecks.checkState(!builder.buildCalled);
    // Wake mode 1 is passed to the builder as is.
    builder.wakeMode = 1;
    StateChecks.checkState(!builder.buildCalled);
    builder.buildCalled = true;
    PlaybackEngine mediaPlayer = new PlayerInstance(builder);

    // A random id keeps the session id unique in the static SESSIONS registry for every service
    // instance.
    sessionId = UUID.randomUUID().toString();
    SessionCallback callback = new SessionCallback(17);
    // The session requires a player that can advertise a session; otherwise checkArgument throws
    // before the session is built.
    StateChecks.checkArgument(mediaPlayer.canAdvertiseSession());
    MediaSessionCompatProviderCompat sessionCompatProvider = new MediaSessionCompatProviderCompat(new DefaultSessionProvider());
    mediaSession =
            new PlayerSession(this, sessionId, mediaPlayer,
                    ProductParamsList.EMPTY,
                    callback,
                    Bundle.EMPTY,
                    sessionCompatProvider
            );
  }

  @Override
  public final PlayerSession getSession() {
    return mediaSession;
  }

  @Override
  public final void onTaskRemoved(Intent rootIntent) {
    // Swiping the task away stops the service, so playback ends with the app.
    stopSelf();
  }

  @Override
  public final void onDestroy() {
    // The player is released first; the session is then removed from the shared registry under its
    // lock so other threads never see a released session.
    mediaSession.getPlayer().release();
    // Release the session and unregister it
    try {
      synchronized (PlayerSession.LOCK) {
        PlayerSession.SESSIONS.remove(mediaSession.impl.id);
      }
      // Failures during release are ignored so that onDestroy always completes and the field is
      // cleared.
      mediaSession.impl.release();
    } catch (Exception e) {
    }
    mediaSession = null;
    super.onDestroy();
  }
}
