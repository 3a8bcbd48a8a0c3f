package radio;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tcc.android.common.radio.RadioServiceMedia3;

import i1.a0_2;
import i1.n0_2;
import i1.p0_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import k3.l2_2;
import k3.m2_2;
import k3.o2_2;
import k3.q2_2;
import k3.s4_2;
import k3.t4_2;

import async.c0_2;
import async.v_2;

/**
 * Session callback for the radio service: one root item and a playback command handler.
 */
public final class MediaSessionCallback implements l2_2 {

    public MediaSessionCallback(RadioServiceMedia3 mediaService) {
        service = mediaService;

        // -> album
        a0_2 rootBuilder = new a0_2();
        // The root item carries a fixed id and uses the station artwork.
        rootBuilder.a = "root-radio-id";

        p0_2 rootMetaBuilder = new p0_2();
        Uri artwork = Uri.parse(Note.getArtworkUrl(service.getApplicationContext()));
        rootMetaBuilder.l = artwork;
        rootMetaBuilder.p = true;
        rootMetaBuilder.q = false;

        rootBuilder.k = rootMetaBuilder.a();

        // -> creazione album
        rootItem = rootBuilder.a();
    }

    //region PROPERTIES
    public final RadioServiceMedia3 service;
    public final n0_2 rootItem;
    //endregion

    //region FIELDS
    public ArrayList<n0_2> mediaItems;
    //endregion

    @Override
    public final void i() {
        Log.d("ORBIT MEDIA3 Callback","onDisconnected");
    }

    @Override
    public final m2_2 j(q2_2 session, o2_2 controller) {
        Log.d("ORBIT MEDIA3 Callback","onConnect ["+session.a.i.a.getUid()+"] - controller ["+controller+"]");

        m2_2 result = l2_2.super.j(session, controller);
        t4_2 sessionCommands = result.a;
        // The default session commands are copied into a new set so this result does not share the
        // original.
        t4_2 availableSessionCommands = new t4_2(new HashSet<>(sessionCommands.a));

        return new m2_2(availableSessionCommands, result.b, null);
    }

    @Override
    public final void a() {
        Log.d("ORBIT MEDIA3 Callback","onPostConnect");
    }

    @Override
    public final void b(q2_2 session, int command) {
        Log.d("ORBIT MEDIA3 Callback","onPlayerCommandRequest "+command);
        // Command 31 reloads the first media item and starts playback; mediaItems must be set and
        // non-empty.
        if (command==31) {
            if (session.d()!=null) {
                session.d().clearMediaItems();
                session.d().o(mediaItems.get(0));

                session.d().prepare();

                Log.d("ORBIT MEDIA3 Callback", "Player - mediaID: " + session.d().getCurrentMediaItem().a);
                session.d().play();
            }
            else Log.w("ORBIT MEDIA3 Callback","Player assente");

        }
        else if (command==1) {
            if (session.d().isPlaying())
                session.d().stop();
            else
                session.d().play();
        }
        else session.d().stop();
    }

    @Override
    public final v_2 d(q2_2 mediaSession, o2_2 controller, List mediaItems) {
        Log.d("ORBIT MEDIA3 Callback","Callback onAddMediaItems");
        return l2_2.super.d(mediaSession, controller, mediaItems);
    }

    @Override
    public final c0_2 e(q2_2 mediaSession, o2_2 controller, List mediaItems, int startIndex, long startPositionMs) {
        Log.d("ORBIT MEDIA3 Callback","Callback onSetMediaItems "+startIndex);
        return l2_2.super.e(mediaSession, controller, mediaItems, startIndex, startPositionMs);
    }

    @Override
    public final l8.t f(q2_2 session, o2_2 controller, s4_2 customCommand, Bundle args) {
        Log.d("ORBIT MEDIA3 Callback","Callback onCustomCommand "+customCommand.b);
        return l2_2.super.f(session, controller, customCommand, args);
    }
}
