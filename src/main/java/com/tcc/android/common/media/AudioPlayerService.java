package com.tcc.android.common.media;

import android.content.Intent;
import android.os.Bundle;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import java.util.UUID;

public class AudioPlayerService extends MediaSessionService {
  public String sessionId;
  public MediaSession mediaSession;

  @Override
  public final void onCreate() {
    super.onCreate();

    // Configure and build the player
    ExoPlayer mediaPlayer = new ExoPlayer.Builder(this)
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_LOCAL)
            .build();

    // A random id keeps the session id unique among the process's sessions for every service
    // instance.
    sessionId = UUID.randomUUID().toString();
    mediaSession = new MediaSession.Builder(this, mediaPlayer).setId(sessionId).build();
  }

  @Override
  public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
    return mediaSession;
  }

  @Override
  public final void onTaskRemoved(Intent rootIntent) {
    // Swiping the task away stops the service, so playback ends with the app.
    stopSelf();
  }

  @Override
  public final void onDestroy() {
    // The player is released first, then the session.
    mediaSession.getPlayer().release();
    mediaSession.release();
    mediaSession = null;
    super.onDestroy();
  }
}
