/*
 * Handles media-library session callbacks for RadioServiceMedia3. The constructor builds one
 * browsable, non-playable root item whose artwork comes from Note.loadIcon, and the connection and
 * item callbacks mostly log and defer to the interface defaults. The behaviour it adds is in
 * onPlayerCommandRequest: command 31 swaps in the first entry of the public mediaItems list and
 * starts playback, and command 1 toggles between stop and play. mediaItems is assigned from
 * outside; until then command 31 only logs a warning.
 */
package radio;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.ListenableFuture;
import com.tcc.android.common.radio.RadioServiceMedia3;

import java.util.ArrayList;
import java.util.List;

public final class MediaSessionCallback implements MediaLibraryService.MediaLibrarySession.Callback {

    /**
     * rootItem is built once here, so its artwork URI is whatever string Note.loadIcon returns at
     * construction, parsed with Uri.parse.
     */
    public MediaSessionCallback(RadioServiceMedia3 mediaService) {
        service = mediaService;

        // -> album
        MediaItem.Builder rootBuilder = new MediaItem.Builder();
        rootBuilder.setMediaId("root-radio-id");

        MediaMetadata.Builder rootMetaBuilder = new MediaMetadata.Builder();
        Uri artwork = Uri.parse(Note.loadIcon(service.getApplicationContext()));
        rootMetaBuilder.setArtworkUri(artwork);
        // Browsable but not playable, so controllers treat the root as a folder to list rather
        // than an item to play.
        rootMetaBuilder.setIsBrowsable(true);
        rootMetaBuilder.setIsPlayable(false);

        rootBuilder.setMediaMetadata(rootMetaBuilder.build());

        // -> creazione album
        rootItem = rootBuilder.build();
    }

    //region PROPERTIES
    public final RadioServiceMedia3 service;
    public final MediaItem rootItem;
    //endregion

    //region FIELDS
    public ArrayList<MediaItem> mediaItems;
    //endregion

    @Override
    public final void onDisconnected(MediaSession session, MediaSession.ControllerInfo controller) {
        Log.d("ORBIT MEDIA3 Callback","onDisconnected");
    }

    @Override
    public final MediaSession.ConnectionResult onConnect(MediaSession session, MediaSession.ControllerInfo controller) {
        Log.d("ORBIT MEDIA3 Callback","onConnect ["+controller.getUid()+"] - controller ["+controller+"]");

        // Starts from the default connection result so the default session and player command sets
        // are kept.
        MediaSession.ConnectionResult result = MediaLibraryService.MediaLibrarySession.Callback.super.onConnect(session, controller);
        SessionCommands sessionCommands = result.availableSessionCommands;
        // buildUpon().build() yields an unchanged copy, so the accepted session commands equal the
        // defaults; custom commands would have to be added on this builder.
        SessionCommands availableSessionCommands = sessionCommands.buildUpon().build();

        return MediaSession.ConnectionResult.accept(availableSessionCommands, result.availablePlayerCommands);
    }

    @Override
    public final void onPostConnect(MediaSession session, MediaSession.ControllerInfo controller) {
        Log.d("ORBIT MEDIA3 Callback","onPostConnect");
    }

    @Override
    public final int onPlayerCommandRequest(MediaSession session, MediaSession.ControllerInfo controller, int command) {
        Log.d("ORBIT MEDIA3 Callback","onPlayerCommandRequest "+command);
        // Command 31 reloads the first media item (the service's playlist item) and starts playback.
        if (command==31) {
            // mediaItems must also hold at least one entry, because get(0) is read without a size
            // check.
            if (session.getPlayer()!=null && mediaItems!=null) {
                // Clearing first leaves the player holding only the first item.
                session.getPlayer().clearMediaItems();
                session.getPlayer().setMediaItem(mediaItems.get(0));

                // prepare() comes before play() so the new item is loaded before playback is
                // requested.
                session.getPlayer().prepare();

                Log.d("ORBIT MEDIA3 Callback", "Player - mediaID: " + session.getPlayer().getCurrentMediaItem().mediaId);
                session.getPlayer().play();
            }
            else Log.w("ORBIT MEDIA3 Callback","Player o playlist assente");

        }
        else if (command==1) {
            // A playing player is stopped rather than paused; otherwise play() is called.
            if (session.getPlayer().isPlaying())
                session.getPlayer().stop();
            else
                session.getPlayer().play();
        }
        else Log.d("ORBIT MEDIA3 Callback","Comando consentito "+command);
        // Returns RESULT_SUCCESS for every command code, including those only logged above.
        return SessionResult.RESULT_SUCCESS;
    }

    /**
     * Logs, then defers to the default implementation; onSetMediaItems and onCustomCommand below
     * follow the same pattern.
     */
    @Override
    public final ListenableFuture<List<MediaItem>> onAddMediaItems(MediaSession mediaSession, MediaSession.ControllerInfo controller, List<MediaItem> mediaItems) {
        Log.d("ORBIT MEDIA3 Callback","Callback onAddMediaItems");
        return MediaLibraryService.MediaLibrarySession.Callback.super.onAddMediaItems(mediaSession, controller, mediaItems);
    }

    @Override
    public final ListenableFuture<MediaSession.MediaItemsWithStartPosition> onSetMediaItems(MediaSession mediaSession, MediaSession.ControllerInfo controller, List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        Log.d("ORBIT MEDIA3 Callback","Callback onSetMediaItems "+startIndex);
        return MediaLibraryService.MediaLibrarySession.Callback.super.onSetMediaItems(mediaSession, controller, mediaItems, startIndex, startPositionMs);
    }

    @Override
    public final ListenableFuture<SessionResult> onCustomCommand(MediaSession session, MediaSession.ControllerInfo controller, SessionCommand customCommand, Bundle args) {
        Log.d("ORBIT MEDIA3 Callback","Callback onCustomCommand "+customCommand.customAction);
        return MediaLibraryService.MediaLibrarySession.Callback.super.onCustomCommand(session, controller, customCommand, args);
    }
}
