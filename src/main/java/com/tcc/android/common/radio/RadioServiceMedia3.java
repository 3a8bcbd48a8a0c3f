package com.tcc.android.common.radio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tcc.android.sampdorianews.R;

import feed.FeedParser;

import collect.ProductParamsList;

import media.AudioConfig;
import media.LiveConfig;
import media.LiveConfigBuilder;
import media.LiveData;
import media.MediaEntry;
import media.MediaEntryBuilder;
import media.MediaInfo;
import media.MetadataBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import session.LibrarySession;
import session.Session;
import session.SessionBitmapLoader;
import session.SessionService;
import session.SessionServiceStub;
import session.SimpleBitmapLoader;

import radio.MediaSessionCallback;
import radio.Note;

import player.AudioPlayer;
import player.AudioPlayerBuilder;
import player.AudioPlayerImpl;

/**
 * Media session service that streams the first loaded radio track and reloads when track
 * preferences change.
 */
public class RadioServiceMedia3 extends SessionService implements SharedPreferences.OnSharedPreferenceChangeListener {
    public ArrayList trackQueue;
    public LibrarySession mediaSession;

    @Override
    public final void onCreate() {
        super.onCreate();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this) ;
        settings.registerOnSharedPreferenceChangeListener(this);

        trackQueue = Note.loadStreams(this);

        AudioPlayerBuilder builder = new AudioPlayerBuilder(this);
        AudioConfig audioAttributes = AudioConfig.DEFAULT;

        // Each setter is checked against buildCalled to mirror the builder contract; the flag is
        // set just before building so the builder cannot be reused.
        FeedParser.checkState(!builder.buildCalled);
        builder.audioAttributes = audioAttributes; //TODO: Come ascoltare l'audio dei trasmettitori?
        builder.handleAudioFocus = true;
        FeedParser.checkState(!builder.buildCalled);
        builder.handleAudioBecomingNoisy = true;   //TODO: Volendo usare LC, come mantengo questa logica?
        FeedParser.checkState(!builder.buildCalled);
        // Wake mode 1 is passed as-is to the player builder.
        builder.wakeMode = 1;
        FeedParser.checkState(!builder.buildCalled);
        builder.buildCalled = true;
        AudioPlayerImpl mediaPlayer = new AudioPlayerImpl(builder);

        // The first track loads before the session exists, so the session starts with a queued
        // item.
        loadNextTrack(mediaPlayer);

        MediaSessionCallback sessionCallbacks = new MediaSessionCallback(this);
        // Throws if the player cannot advertise a session.
        FeedParser.checkArgument(mediaPlayer.canAdvertiseSession());

        mediaSession = new LibrarySession(this, "", mediaPlayer,
                ProductParamsList.EMPTY,
                sessionCallbacks, Bundle.EMPTY,
                new SessionBitmapLoader(new SimpleBitmapLoader()));
        //TODO: Vedere se i bottoni dei controllers della media session funzionano come previsto

    }

    @Override
    public final Session onGetSession() {
        return mediaSession;
    }

    public final void loadNextTrack(AudioPlayer player){
        String streamUrl = null;
        // An empty or missing queue only logs a warning and leaves the player with no item.
        if(trackQueue != null && trackQueue.size() > 0) {

            streamUrl = (String) trackQueue.get(0);
            trackQueue.remove(0);

        } else {
            Log.w("TCC MEDIA3 Service",  "Non ci sono tracce da riprodurre");
        }


        if(streamUrl != null) {

            MetadataBuilder metadataBuilder = new MetadataBuilder();
            metadataBuilder.title = getString(R.string.radio_name);
            HashMap radioSettings = Note.loadSettings(this);
            // A missing "radio_subtitle" setting becomes an empty subtitle.
            metadataBuilder.subtitle = radioSettings.get("radio_subtitle") != null ? (String) radioSettings.get("radio_subtitle") : "";
            metadataBuilder.artist = "Live streaming";
            metadataBuilder.artworkUri = Uri.parse(Note.loadStreamUrl(this));
            MediaInfo _mediaMetaData = new MediaInfo(metadataBuilder);

            MediaEntryBuilder entryBuilder = new MediaEntryBuilder();
            entryBuilder.uri = Uri.parse(streamUrl);
            // Long.MIN_VALUE+1 and -Float.MAX_VALUE values appear to act as "unset", leaving live
            // offset and speed to defaults; 1.02 is the max speed.
            LiveConfig _liveConfig = new LiveConfig(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F, 1.02F); //TODO: dare di più di solo default?
            entryBuilder.liveConfiguration = new LiveConfigBuilder(_liveConfig);
            entryBuilder.metadata = _mediaMetaData;
            MediaEntry mediaItem = entryBuilder.build();

            LiveData basePlayer = (LiveData) player;
            // Clearing first makes the new stream the only item.
            basePlayer.clearMediaItems();
            basePlayer.setMediaItem(mediaItem);
            Log.d("TCC MEDIA3 Service", "Player pronto [" + streamUrl + "]");
        }

    }

    @Override
    public final IBinder onBind(Intent intent) {
        return resolveBinder(intent);
    }

    public final IBinder resolveBinder(final Intent intent) {
        if (intent == null) {
            return null;
        }
        String action = intent.getAction();
        IBinder rv = null;
        if ("androidx.media3.session.MediaLibraryService".equals(action)) {
            // Library-service binds get the session stub under the shared lock; other actions go
            // to the parent.
            synchronized (lock) {
                SessionServiceStub serviceStub = stub;
                FeedParser.checkNotNull(serviceStub);
                rv = serviceStub;
            }
        } else {
            rv = super.onBind(intent);
        }
        return rv;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(key.equals("tccPreferenceRadioTrackUpdated")){
            trackQueue = Note.loadStreams(this);
            // A new track list replaces the current item only when nothing is playing, so playback
            // is never cut.
            if(mediaSession != null && !mediaSession.getPlayer().isPlaying()){
                loadNextTrack((AudioPlayer) mediaSession.getPlayer());
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (mediaSession != null) {
            mediaSession.getPlayer().stop();
            mediaSession.getPlayer().release();
            Session releasedSession = mediaSession;
            try {
                // The session is removed from the global registry before release, so its id is not
                // looked up after release.
                synchronized (Session.sessionsLock) {
                    Session.sessions.remove(releasedSession.impl.id);
                }
                releasedSession.impl.release();
            } catch (Exception e) {
                // Errors while releasing the session are ignored
            }
            mediaSession = null;
        }
        // super.onDestroy runs last, after the player and session are gone.
        super.onDestroy();
    }


}
