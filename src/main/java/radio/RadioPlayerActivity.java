/*
 * Base screen for the radio player: it connects a MediaController to the RadioServiceMedia3
 * session on every start, sends its play, pause and stop handlers to that controller, and shows
 * the playback state with an animated bar and a status text. The controller arrives
 * asynchronously; onControllerReady stores it and attaches a PlayerEventListener. The last state
 * shown is saved with the instance state and shown again on resume.
 */
package radio;

import android.content.ComponentName;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import app.ui.BaseAdActivity;

import com.tcc.android.common.radio.RadioServiceMedia3;
import com.tcc.android.sampdorianews.R;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutionException;

import util.AdViewHelper;

public abstract class RadioPlayerActivity extends BaseAdActivity {

    /**
     * 0 is not one of the handled player states, so it marks that no state has been recorded yet.
     */
    public static final int DEFAULT_STATUS = 0;

    /**
     * Null until onControllerReady runs; the button handlers check for it.
     */
    public MediaController player;
    public ListenableFuture<MediaController> controllerFuture;
    public PlayerEventListener mediaListener;

    public int lastPlayerStatus = DEFAULT_STATUS;
    public ImageView barView;
    public TextView statusView;

    /**
     * Updates the animated bar and the status text for the given player state
     * (-1 error, 1 idle, 2 buffering, 3 ready, 4 ended).
     */
    public final void updateStatus(int playbackState) {
        String msg = "Player status [" + playbackState + "] ";

        if (barView != null) {

            // The bar shows only in state 3 while the controller reports playing; a ready but
            // paused player hides it.
            if (playbackState == 3) {
                if (player != null && player.isPlaying()) barView.setVisibility(View.VISIBLE);
                else barView.setVisibility(View.GONE);
            } else
                barView.setVisibility(View.GONE);

        }

        if (statusView != null) {
            switch(playbackState) {
                case 3:
                    // After an error (-1), states 1, 3 and 4 leave the error text for one update:
                    // -1 then 3 keeps it, a second 3 clears it; buffering always replaces it.
                    if(lastPlayerStatus!=-1) statusView.setText("");
                    msg += "ready (pronto)";
                    break;
                case 2:
                    statusView.setText("Buffering...");
                    msg += "buffering";
                    break;
                case 4:
                    if(lastPlayerStatus!=-1) statusView.setText("");
                    msg += "ended (terminato)";
                    break;
                case 1:
                    if(lastPlayerStatus!=-1) statusView.setText("");
                    msg += "idle (inattivo)";
                    break;
                case -1:
                    statusView.setText(getResources().getString(R.string.error_connection));
                    msg += "error";
                    break;
                default:
                    // Codes other than -1, 1, 2, 3 and 4 show the action error text.
                    statusView.setText(getResources().getString(R.string.error_action));
                    msg += "unknow";
            }
        }

        Log.d("ORBIT MEDIA3 Activity", msg);

        // Stored last so the checks above compare with the previous state.
        lastPlayerStatus = playbackState;
    }

    //region OVERRIDES
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.i("ORBIT MEDIA3 Activity","onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState!=null) {     //L'app e' stata chiusa ma non terminata
            // Restores the state shown before recreation; onResume displays it again.
            lastPlayerStatus = savedInstanceState.getInt("last_player_status",0);
        }

        int iconSize = getResources().getDimensionPixelSize(R.dimen.logo_section);
        Drawable img = ResourcesCompat.getDrawable(this.getResources(), R.drawable.radio_icon, null);

        if(img!=null) {
            // The cast requires radio_icon to be a bitmap drawable; it is scaled to a square of
            // logo_section pixels.
            Bitmap icon = AdViewHelper.scaleBitmap(((BitmapDrawable) img).getBitmap(), iconSize, iconSize);
            setActionBarIcon(new BitmapDrawable(this.getResources(), icon));
        }

        barView = findViewById(R.id.barre_media3);
        // This background must be an AnimationDrawable for the cast below.
        barView.setBackgroundResource(R.drawable.barre);
        ImageView play = findViewById(R.id.player_media3_play_button);
        ImageView pause = findViewById(R.id.player_media3_pause_button);
        ImageView stop = findViewById(R.id.player_media3_stop_button);

        if (barView!=null) {
            AnimationDrawable frameAnimationFlip =  (AnimationDrawable) barView.getBackground();
            if (frameAnimationFlip!=null) frameAnimationFlip.start();
        }

        statusView = findViewById(R.id.status_media3);

        Log.d("ORBIT MEDIA3 Activity","onCreate");
    }

    @Override
    public final void onDestroy() {
        Log.d("ORBIT MEDIA3 Activity","onDestroy");
        if (controllerFuture != null) {
            // releaseFuture cancels a pending connection or releases the connected controller.
            MediaController.releaseFuture(controllerFuture);
        }

        if (player!=null) {
            player.release();
            updateStatus(player.getPlaybackState());
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the update when nothing was recorded, so a fresh screen keeps its initial views.
        if (lastPlayerStatus != DEFAULT_STATUS) updateStatus(lastPlayerStatus);

        Log.d("ORBIT MEDIA3 Activity","onResume ["+lastPlayerStatus+"]");

        // - Reporting schermata
        AdViewHelper.trackScreen(getApplication(),"Radio",getResources().getString(R.string.radio_name));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putInt("last_player_status",lastPlayerStatus);

        Log.d("ORBIT MEDIA3 Activity","onSaveInstanceState");
    }

    @Override
    public final void onStart() {
        super.onStart();

        Log.d("ORBIT MEDIA3 Activity","onStart");

        SessionToken sessionToken = new SessionToken(this, new ComponentName(this, RadioServiceMedia3.class));
        // A new future is built on each start because onStop releases the previous one.
        controllerFuture = new MediaController.Builder(this, sessionToken)
                .buildAsync();
        // The direct executor runs onControllerReady on the thread that completes the future.
        controllerFuture.addListener(
                this::onControllerReady,
                MoreExecutors.directExecutor()
        );
    }

    /** The controller is connected: player events reach the status views from now on. */
    public final void onControllerReady() {
        // Returns early when the future was cancelled, as when onStop released it before the
        // connection finished; get() would otherwise throw.
        if (controllerFuture.isCancelled()) return;
        try {
            // Does not block, since the listener runs only after the future is done.
            MediaController controller = controllerFuture.get();
            player = controller;
            if (controller != null) {
                // One listener is created and reused across restarts, and added to each new
                // controller.
                if (mediaListener == null) {
                    mediaListener = new PlayerEventListener(this);
                }
                controller.addListener(mediaListener);
                // A player already playing at connection shows ready at once; otherwise the views
                // keep their last state.
                if (player.isPlaying()) {
                    updateStatus(3);
                }
            } else {
                Log.e("Nimbus MEDIA3 Activity", "Errore lettura MediaController");
            }
        } catch (ExecutionException invError) {
            Log.e("Nimbus MEDIA3 Activity", "MediaController ExecutionException: " + invError.getLocalizedMessage());
        } catch (InterruptedException execError) {
            Log.e("Nimbus MEDIA3 Activity", "MediaController InterruptedException: " + execError.getLocalizedMessage());
        }
    }

    @Override
    public final void onStop() {
        Log.d("ORBIT MEDIA3 Activity","onStop");
        if (controllerFuture != null) {
            // Only the future is released here; player still refers to the released controller
            // until the next connection replaces it.
            MediaController.releaseFuture(controllerFuture);
        }
        super.onStop();
    }
    //endregion

    //region PLAYER
    public void playPlayer(View view) {
        if (player!=null) {
            Log.d("ORBIT MEDIA3 Activity", "Start button");
            player.play();
        } else
            Log.d("ORBIT MEDIA3 Activity", "Start non disponibile");
    }

    public void pausePlayer(View view) {
        if (player!=null) {
            Log.d("ORBIT MEDIA3 Activity", "Pause button");
            player.pause();
        } else
            Log.d("ORBIT MEDIA3 Activity", "Pause non disponibile");
    }

    public void stopPlayer(View view) {
        if (player!=null) {
            Log.d("ORBIT MEDIA3 Activity", "Stop button");
            player.stop();
        } else
            Log.d("ORBIT MEDIA3 Activity", "Stop non disponibile");
    }
    //endregion
}
