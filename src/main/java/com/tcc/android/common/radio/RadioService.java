/*
 * Plays a radio stream in a bound and started service with ExoPlayer and reports player state
 * through a local broadcaster. Each start request asks for audio focus, takes the first address
 * from the loaded stream list, rebuilds the player for it, and on the first start schedules a task
 * every 10 seconds. Focus changes pause, duck, resume or stop the service; every player state is
 * broadcast as a number, and reaching the ready state posts a foreground notification that opens
 * RadioActivity. onDestroy stops the scheduled task, gives up focus, releases the player and
 * broadcasts -2.
 */
package com.tcc.android.common.radio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;

import androidx.activity.e_2;

import notification.NotificationBuilder;

import content.Colors;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.tcc.android.sampdorianews.R;

import res.DrawableLoader;

import broadcast.LocalBroadcaster;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import radio.LocalBinder;
import radio.Note;

public class RadioService extends Service implements Player.EventListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Returned from every onBind, so all clients share this one binder.
     */
    public final LocalBinder binder = new LocalBinder();
    public LocalBroadcaster localBroadcaster;
    public ArrayList playlist;
    public SimpleExoPlayer player;
    public ScheduledExecutorService executor;
    /**
     * Holds the last state passed to onPlayerStateChanged and reads STATE_IDLE until the player
     * first reports.
     */
    public int playbackState = Player.STATE_IDLE;
    public int pendingState = 0;
    public AudioManager audioManager;

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        LocalBroadcaster broadcaster;
        // Creates the process-wide broadcaster lazily under its lock, so concurrent creators end
        // up sharing one instance.
        synchronized (LocalBroadcaster.lock) {
            if (LocalBroadcaster.instance == null) {
                LocalBroadcaster.instance = new LocalBroadcaster(getApplicationContext());
            }
            broadcaster = LocalBroadcaster.instance;
        }
        localBroadcaster = broadcaster;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Playback is built only if focus is granted; otherwise player stays null.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Reloaded on every granted start; the first address is taken and removed from it. An
            // empty list builds no player, but the scheduled task is still set up below.
            playlist = Note.loadStreams(getApplicationContext());

            if(playlist.size() > 0) {
                String url = (String) playlist.get(0);
                playlist.remove(0);

                // The user agent embeds the app title, e.g. "Android (Title)" passed as the
                // application name to Util.getUserAgent.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "Android (" + getResources().getString(R.string.title) + ")"));
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));

                // The old player is stopped and released before being replaced, so repeated starts
                // never leave two players running.
                if (player != null) {
                    player.stop();
                    player.release();
                }
                player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
                player.addListener(this);
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
            }
        }

        // The null check starts the schedule only once per service instance, though onStartCommand
        // can run many times; the first run has no delay.
        if (executor == null) {
            // Periodic task, run every 10 seconds
            executor = Executors.newSingleThreadScheduledExecutor();
            // Each start command builds a new player after releasing the previous one.
            executor.scheduleAtFixedRate(new e_2(29, this), 0, 10, TimeUnit.SECONDS);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Transient loss only pauses or halves the volume, and GAIN undoes both; permanent loss
        // calls stopSelf, which leads to onDestroy.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Pause playback
                if (player != null) player.setPlayWhenReady(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lower the volume, keep playing
                if (player != null) player.setVolume(0.5f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: stop the service
                stopSelf();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Your app has been granted audio focus again
                // Raise volume to normal, restart playback if necessary
                if (player != null) {
                    player.setPlayWhenReady(true);
                    player.setVolume(1.0f);
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // The scheduled task is stopped first, then focus is abandoned and the player torn down.
        if (executor != null) executor.shutdownNow();
        audioManager.abandonAudioFocus(this);
        if (player != null) {
            player.stop();
            player.release();
            // ExoPlayer states are 1 to 4, so -2 lets receivers tell teardown from a state update;
            // it is sent only when a player existed.
            Intent intent = new Intent("com.tcc.android.tmw.SERIVE_RESULT");
            intent.putExtra("com.tcc.android.tmw.SERIVE_MESSAGE", "-2");
            localBroadcaster.sendBroadcast(intent);
        }
    }

    // PLAYER LISTENER
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Stored before broadcasting so the field already holds the state being sent.
        this.playbackState = playbackState;
        Intent intent = new Intent("com.tcc.android.tmw.SERIVE_RESULT");
        // The state is sent as its decimal string, e.g. STATE_READY (3) becomes "3".
        intent.putExtra("com.tcc.android.tmw.SERIVE_MESSAGE", String.valueOf(playbackState));
        localBroadcaster.sendBroadcast(intent);

        if (this.playbackState == Player.STATE_READY) {
            Drawable drawable = DrawableLoader.load(getResources(), R.drawable.radio_icon, null);

            // Type "rbn" picks ic_radbroadnews; "radio" and every other type pick ic_radio.
            int iconID = getResources().getString(R.string.radio_type).equals("rbn") ? R.drawable.ic_radbroadnews : R.drawable.ic_radio;

            iconID = getResources().getString(R.string.radio_type).equals("radio") ? R.drawable.ic_radio : iconID;


            // The cast below expects a bitmap drawable; if the drawable is null, no notification
            // is posted and the service does not enter the foreground.
            if (drawable != null) {
                Bitmap bitmapLogo = ((BitmapDrawable) drawable).getBitmap();

                //TODO: Evitare che penda l'icona?

                String title = getString(R.string.radio_name);
                String description = title;
                String id = "radio-streaming";
                String streaming = " Streaming";

                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                String notifName = getString(R.string.i18n_notif_radio_name) + streaming ;

                // Creating a channel whose id already exists updates its name and description; the
                // null sound keeps the notification silent.
                NotificationChannel mChannel = new NotificationChannel(id, notifName, importance);

                mChannel.setDescription(description);

                mChannel.setSound(null, null);
                mNotificationManager.createNotificationChannel(mChannel);


                Intent launch = new Intent(this, RadioActivity.class);

                // FLAG_IMMUTABLE is required for PendingIntents on recent Android targets;
                // FLAG_UPDATE_CURRENT reuses the request-code-0 intent with fresh extras.
                PendingIntent pendingLaunch = PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                NotificationBuilder builder = new NotificationBuilder(this, id);
                builder.notification.icon = iconID; //TODO: valutare il video

                builder.priority = 0;
                builder.color = Colors.getColor(getApplicationContext(), R.color.tmw_background);

                builder.setLargeIcon(bitmapLogo);

                builder.notification.when = 0;
                builder.setContentTitle(getResources().getString(R.string.radio_name));

                builder.contentIntent = pendingLaunch;
                // Id 9999 is fixed, so each READY transition replaces the same foreground
                // notification rather than adding another.
                startForeground(9999, builder.build());
            }
        }
    }

    /**
     * This and the callbacks below are left empty; only state changes are acted on.
     */
    @Override
    public final void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public final void onPositionDiscontinuity(int reason) {

    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public final void onSeekProcessed() {

    }
}
