package com.tcc.android.common.media;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.b_2;
import androidx.appcompat.widget.x_2;
import androidx.media3.ui.PlayerView;

import com.tcc.android.sampdorianews.R;

import concurrent.SameThreadExecutor;

import app.gallery.ArtworkLoadTask;

import res.DrawableLoader;

import session.ControllerFuture;
import session.PlayerController;
import session.SessionServiceToken;

import app.ui.BaseAdActivity;

import util.AdViewHelper;

public class AudioPlayerActivity extends BaseAdActivity {
    public PlayerView playerView;
    public ControllerFuture mediaController;
    public PlayerController audioPlayer;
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
        mediaUrl = intent.getStringExtra("urlMedia");
        backgroundImageUrl = intent.getStringExtra("urlBackgroundImg");
        artistInfo = intent.getStringExtra("artistInfo");
        titleInfo = intent.getStringExtra("titleInfo");

        setActionBarTitle(artistInfo);
        setSubtitle(titleInfo);

        // The radio icon is scaled to a square of logo_section pixels on each side before it is
        // used as the action bar icon.
        int iconSize = getResources().getDimensionPixelSize(R.dimen.logo_section);
        Drawable drawable = DrawableLoader.getDrawable(getResources(), R.drawable.radio_icon, null);
        if (drawable != null) {
            // This cast assumes radio_icon is a bitmap resource; any other drawable type would
            // throw ClassCastException.
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            bmp = AdViewHelper.scaleBitmap(bmp, iconSize, iconSize);
            setActionBarIcon(new BitmapDrawable(getResources(), bmp));
        }

        playerView = findViewById(R.id.exoPlayerView);

        // Load background image
        ArtworkLoadTask imgLoadTask = new ArtworkLoadTask(AudioPlayerActivity.this);
        // A null URL is passed through unchanged when the intent carries no "urlBackgroundImg"
        // extra.
        imgLoadTask.execute(backgroundImageUrl);

        // Setup media controller
        SessionServiceToken sessionToken = new SessionServiceToken(
                this,
                new ComponentName(this, AudioPlayerService.class)
        );


        // Connecting to AudioPlayerService is asynchronous; the listener runs on whichever thread
        // completes the future and wires the player once it is ready.
        mediaController = new x_2(this, sessionToken).d();
        // Callback run when the controller future completes
        mediaController.addListener(
                new b_2(23, this),
                SameThreadExecutor.INSTANCE
        );
    }

    /**
     * This may run more than once, from back, home and onDestroy; each step checks for null and
     * audioPlayer is cleared so a second call does nothing.
     */
    public final void releasePlayers() {
        if (playerView != null && playerView.getPlayer() != null) {
            playerView.getPlayer().stop();
            playerView.getPlayer().release();
        }
        // Releasing the future also disconnects the controller if it has already connected, which
        // lets the service drop the session.
        if (mediaController != null)
            PlayerController.releaseFuture(mediaController);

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
        // Players are released before the activity finishes so that audio does not outlive the
        // screen.
        super.onBackPressed();
    }

    // Actions when the user press the back button on the action toolbar.
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            releasePlayers();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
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
            // The key here is "mUrlMedia", which differs from the "urlMedia" key read in onCreate.
            mediaUrl = extras.getString("mUrlMedia");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
