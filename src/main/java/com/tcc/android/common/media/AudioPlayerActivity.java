/*
 * Audio player screen. It reads the media URL, background image URL, artist and title from intent
 * extras, shows them in the action bar with a scaled radio icon, and starts loading the artwork.
 * It connects asynchronously to the session of AudioPlayerService. When the controller future
 * completes, onControllerReady builds one MediaItem, starts playback and attaches the controller
 * to the PlayerView. releasePlayers tears this down on back, on home-up and in onDestroy. Its
 * second and later calls skip the controller block because audioPlayer is then null.
 */
package com.tcc.android.common.media;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import android.net.Uri;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;
import androidx.media3.ui.PlayerView;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.tcc.android.sampdorianews.R;

import app.gallery.ArtworkLoadTask;

import app.ui.BaseAdActivity;

import java.util.concurrent.ExecutionException;

import util.AdViewHelper;

public class AudioPlayerActivity extends BaseAdActivity {
    public PlayerView playerView;
    public ListenableFuture<MediaController> mediaController;
    public MediaController audioPlayer;
    public String mediaUrl;
    public String backgroundImageUrl;
    public String artistInfo;
    public String titleInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tccplayer);

        setupLayout(savedInstanceState);

        Intent intent = getIntent();
        // Any of these extras can be null when the caller leaves it out. Only backgroundImageUrl
        // is checked before parsing, in onControllerReady.
        mediaUrl = intent.getStringExtra("urlMedia");
        backgroundImageUrl = intent.getStringExtra("urlBackgroundImg");
        artistInfo = intent.getStringExtra("artistInfo");
        titleInfo = intent.getStringExtra("titleInfo");

        setActionBarTitle(artistInfo);
        setSubtitle(titleInfo);

        int iconSize = getResources().getDimensionPixelSize(R.dimen.logo_section);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.radio_icon, null);
        if (drawable != null) {
            // The cast assumes radio_icon decodes to a BitmapDrawable.
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            // Width and height both use the logo_section dimension, so the icon is square.
            bmp = AdViewHelper.scaleBitmap(bmp, iconSize, iconSize);
            setActionBarIcon(new BitmapDrawable(getResources(), bmp));
        }

        playerView = findViewById(R.id.exoPlayerView);

        // Load background image
        ArtworkLoadTask imgLoadTask = new ArtworkLoadTask(AudioPlayerActivity.this);
        // The task receives backgroundImageUrl as given, which may be null.
        imgLoadTask.execute(backgroundImageUrl);

        // Setup media controller
        SessionToken sessionToken = new SessionToken(
                this,
                new ComponentName(this, AudioPlayerService.class)
        );


        // buildAsync returns at once. The controller exists only once the future completes and
        // binds to AudioPlayerService's session.
        mediaController = new MediaController.Builder(this, sessionToken).buildAsync();
        // Callback run when the controller future completes
        mediaController.addListener(
                this::onControllerReady,
                MoreExecutors.directExecutor()
        );
    }

    /** The controller is connected: it plays the item of the intent in the player view. */
    public final void onControllerReady() {
        try {
            // get() on a cancelled future throws CancellationException, which neither catch below
            // handles, so the method returns early instead.
            if (mediaController.isCancelled()) return;
            // The listener fires only after completion, so get() returns without waiting. A failed
            // connection surfaces as ExecutionException.
            MediaController player = mediaController.get();
            audioPlayer = player;
            if (player != null) {
                MediaItem.Builder entryBuilder = new MediaItem.Builder();
                // Each screen plays exactly one item, so a fixed media id is enough.
                entryBuilder.setMediaId("media-1");
                entryBuilder.setUri(Uri.parse(mediaUrl));
                MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
                metadataBuilder.setArtist(artistInfo);
                metadataBuilder.setTitle(titleInfo);
                // Passing null to Uri.parse would throw, so a missing image URL leaves the artwork
                // unset.
                metadataBuilder.setArtworkUri(backgroundImageUrl != null ? Uri.parse(backgroundImageUrl) : null);
                entryBuilder.setMediaMetadata(metadataBuilder.build());
                audioPlayer.setMediaItem(entryBuilder.build());
                audioPlayer.prepare();
                audioPlayer.play();
                // The view is attached only after playback starts, and only when a controller was
                // obtained.
                playerView.setPlayer(audioPlayer);
            }
        } catch (ExecutionException invError) {
            Log.e("Nimbus", "MediaController ExecutionException: " + invError.getLocalizedMessage());
        } catch (InterruptedException execError) {
            Log.e("Nimbus", "MediaController InterruptedException: " + execError.getLocalizedMessage());
        }
    }

    /**
     * This can run more than once, for example on back and again in onDestroy. Nulling audioPlayer
     * makes the last block run at most once.
     */
    public final void releasePlayers() {
        if (playerView != null && playerView.getPlayer() != null) {
            playerView.getPlayer().stop();
            playerView.getPlayer().release();
        }
        // releaseFuture cancels the future if it is still pending, otherwise it releases the
        // connected controller.
        if (mediaController != null)
            MediaController.releaseFuture(mediaController);

        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    // Actions when the user presses the back button.
    @Override
    public final void onBackPressed() {
        releasePlayers();
        super.onBackPressed();
    }

    // Actions when the user press the back button on the action toolbar.
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // For the home/up item the player is released before the base class handles navigation.
        if (item.getItemId() == android.R.id.home) {
            releasePlayers();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        // Nothing is paused here, so the activity keeps no other stop behaviour than the base
        // class's.
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        releasePlayers();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // unpacks the Url passed in by the intent
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Only the stored URL changes. Nothing restarts playback with the new value.
            mediaUrl = extras.getString("mUrlMedia");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // No player state is saved, so a recreated activity reads the intent extras again.
        super.onSaveInstanceState(outState);
    }


}
