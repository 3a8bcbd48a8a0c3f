/*
 * Hosts a Media3 library session around an ExoPlayer that plays a live radio stream taken from a
 * stored playlist. onCreate loads the queue, builds the player and session callback, loads the
 * first track, then builds the session that every controller receives. When the preference
 * flagging an updated track list changes, the queue is reloaded and, if nothing is playing, the
 * next address is loaded into the player. onDestroy stops and releases the player, then the
 * session.
 */
package com.tcc.android.common.radio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;

import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;
import java.util.HashMap;

import radio.MediaSessionCallback;
import radio.Note;

public class RadioServiceMedia3 extends MediaLibraryService implements SharedPreferences.OnSharedPreferenceChangeListener {
    public ArrayList trackQueue;
    public MediaLibrarySession mediaSession;
    public MediaSessionCallback sessionCallbacks;

    @Override
    public final void onCreate() {
        super.onCreate();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this) ;
        settings.registerOnSharedPreferenceChangeListener(this);

        trackQueue = Note.loadPlaylist(this);

        // The true flag makes the player handle audio focus, output pauses when audio becomes
        // noisy such as headphones being unplugged, and the local wake mode keeps the CPU running
        // during playback.
        ExoPlayer mediaPlayer = new ExoPlayer.Builder(this)
                .setAudioAttributes(AudioAttributes.DEFAULT, true) //TODO: Come ascoltare l'audio dei trasmettitori?
                .setHandleAudioBecomingNoisy(true)   //TODO: Volendo usare LC, come mantengo questa logica?
                .setWakeMode(C.WAKE_MODE_LOCAL)
                .build();

        // The first track loads before the session exists, so the session starts with a queued
        // item; the callback exists first so it gets the item too.
        sessionCallbacks = new MediaSessionCallback(this);
        loadNextTrack(mediaPlayer);

        mediaSession = new MediaLibrarySession.Builder(this, mediaPlayer, sessionCallbacks).build();
        //TODO: Vedere se i bottoni dei controllers della media session funzionano come previsto

    }

    @Override
    public final MediaLibrarySession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        return mediaSession;
    }

    /**
     * Takes and removes the queue's head; with a null or empty queue it only logs a warning and
     * leaves the player unchanged. The item carries the station name, a subtitle from the radio
     * info map (empty when absent), a fixed artist line and the stored icon as artwork.
     */
    public final void loadNextTrack(Player player){
        String streamUrl = null;
        if(trackQueue != null && trackQueue.size() > 0) {

            streamUrl = (String) trackQueue.get(0);
            trackQueue.remove(0);

        } else {
            Log.w("TCC MEDIA3 Service",  "Non ci sono tracce da riprodurre");
        }


        if(streamUrl != null) {

            MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
            metadataBuilder.setTitle(getString(R.string.radio_name));
            HashMap radioSettings = Note.loadRadioInfo(this);
            metadataBuilder.setSubtitle(radioSettings.get("radio_subtitle") != null ? (String) radioSettings.get("radio_subtitle") : "");
            metadataBuilder.setArtist("Live streaming");
            metadataBuilder.setArtworkUri(Uri.parse(Note.loadIcon(this)));
            MediaMetadata _mediaMetaData = metadataBuilder.build();

            MediaItem.Builder entryBuilder = new MediaItem.Builder();
            entryBuilder.setUri(Uri.parse(streamUrl));
            // Live offsets and minimum speed stay unset (player defaults); 1.02 is the max speed.
            MediaItem.LiveConfiguration _liveConfig = new MediaItem.LiveConfiguration.Builder().setMaxPlaybackSpeed(1.02F).build(); //TODO: dare di più di solo default?
            entryBuilder.setLiveConfiguration(_liveConfig);
            entryBuilder.setMediaMetadata(_mediaMetaData);
            MediaItem mediaItem = entryBuilder.build();
            // The callback gets a fresh one-item list holding only this item, replacing any
            // earlier list.
            sessionCallbacks.mediaItems = new ArrayList<>(java.util.List.of(mediaItem));

            // Clearing first leaves exactly this one item; the player is neither prepared nor
            // started here.
            player.clearMediaItems();
            player.setMediaItem(mediaItem);
            Log.d("TCC MEDIA3 Service", "Player pronto [" + streamUrl + "]");
        }

    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored, and a stream that is playing keeps going; the reloaded queue is
        // used on the next loadNextTrack call.
        if(key.equals("tccPreferenceRadioTrackUpdated")){
            trackQueue = Note.loadPlaylist(this);
            if(mediaSession != null && !mediaSession.getPlayer().isPlaying()){
                loadNextTrack(mediaSession.getPlayer());
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The player is released before the session, and the field is nulled so the preference
        // handler's null check skips loading afterwards.
        if (mediaSession != null) {
            mediaSession.getPlayer().stop();
            mediaSession.getPlayer().release();
            mediaSession.release();
            mediaSession = null;
        }
        super.onDestroy();
    }


}
