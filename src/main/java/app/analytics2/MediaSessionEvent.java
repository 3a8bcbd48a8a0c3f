/*
 * One object type serves several callback interfaces, and primaryArg, secondaryArg and eventIndex
 * are read as different types in each. execute schedules upload work, and run adds a queue item
 * from a legacy media description. call issues insert, replace or remove requests on a remote
 * session, and perform attaches a TaskRunnable to a new future when the session is connected.
 * invoke replays an analytics event to either package. Each method relies on the constructor
 * having put the matching types in the fields, and a mismatch fails with ClassCastException at the
 * cast.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;

import checks.Assertions;

import collections.ProductParamsFactory;
import collections.ProductParamsList;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.internal.ads.d31;

import concurrent.DirectExecutor;
import concurrent.ListenableFuture;

import media.BundleList;
import media.ConversionFunction;
import media.MediaEntry;

import java.util.List;

import scheduling.UploadTask;
import scheduling.WorkScheduler;

import session.ConnectionState;
import session.ControllerAction;
import session.ControllerInfo;
import session.ControllerStub;
import session.ControllerTask;
import session.DescriptionConverter;
import session.FutureSource;
import session.LegacySessionStub;
import session.PlayerWrapper;
import session.RemoteCall;
import session.RemoteSession;
import session.SessionCommand;
import session.SessionHandle;

import support.SessionKey;

import synchronization.GuardedTask;

import transform.ListTransforms;

import transport.TransportContext;

import util.Invokable;
import util.Logger;
import util.TaskRunnable;

public final class MediaSessionEvent implements Invokable, ControllerAction, RemoteCall, ControllerTask, GuardedTask,
        ListenerSet.Event, tv.teads.android.exoplayer2.util.ListenerSet.Event {
    public final int eventType;
    public final Object primaryArg;
    public final int eventIndex;
    public final Object secondaryArg;

    /**
     * Sets type 3, which reaches the default branch in both call and invoke.
     */
    public MediaSessionEvent(int index, SessionCommand arg1, Bundle arg2) {
        this.eventType = 3;
        this.primaryArg = arg1;
        this.eventIndex = index;
        this.secondaryArg = arg2;
    }

    /**
     * Differs from the next constructor only in parameter order; both store the same four fields.
     */
    public MediaSessionEvent(Object arg1, int index, Object arg2, int eventType) {
        this.eventType = eventType;
        this.primaryArg = arg1;
        this.eventIndex = index;
        this.secondaryArg = arg2;
    }

    public MediaSessionEvent(Object arg1, Object arg2, int index, int eventType) {
        this.eventType = eventType;
        this.primaryArg = arg1;
        this.secondaryArg = arg2;
        this.eventIndex = index;
    }

    @Override
    public final Object execute() {
        UploadTask sessionId = (UploadTask) this.primaryArg;
        TransportContext importanceHint = (TransportContext) this.secondaryArg;
        // The importance passed to the scheduler is one above eventIndex, so eventIndex 0
        // schedules with 1; the false flag is passed as is.
        int importance = this.eventIndex + 1;
        ((WorkScheduler) sessionId.scheduler).schedule(importanceHint, importance, false);
        return null;
    }

    @Override
    public final void run(ControllerInfo listener) {
        var sessionStub = (LegacySessionStub) this.primaryArg;
        var description = (MediaDescriptionCompat) this.secondaryArg;
        var unused = LegacySessionStub.flags;
        sessionStub.getClass();

        // TextUtils.isEmpty is true for a null or empty media id, which is logged and rejected
        // before any conversion, so no item is added.
        if (TextUtils.isEmpty(description.getMediaId())) {
            Logger.warn("MediaSessionLegacyStub", "onAddQueueItem(): Media ID shouldn't be empty");
            return;
        }

        // The converted media item is wrapped in a list; the add result, a SessionKey of the
        // index, controller and stub, and the direct executor then go to d31.a.
        ProductParamsList futureList =
                ProductParamsFactory.of(
                        DescriptionConverter.convert(description));
        d31.a(
                sessionStub.session.addMediaItems(listener, futureList),
                new SessionKey(this.eventIndex, listener, sessionStub),
                DirectExecutor.INSTANCE);
    }

    @Override
    public final void call(RemoteSession param1, int param2) throws RemoteException {
        switch (this.eventType) {
            case 1:
                // Type 1 passes the list through ListTransforms.transform with
                // ConversionFunction(6), wraps the result in a BundleList and inserts it at
                // eventIndex.
                SessionHandle session = (SessionHandle) this.primaryArg;
                List mediaItemList = (List) this.secondaryArg;
                session.getClass();
                BundleList mediaItems = new BundleList(ListTransforms.transform(mediaItemList, new ConversionFunction(6)));
                param1.insertItems(session.stub, param2, this.eventIndex, mediaItems);
                return;
            default:
                session = (SessionHandle) this.primaryArg;
                MediaEntry playerInfoAsync = (MediaEntry) this.secondaryArg;

                ConnectionState position = session.connectionState;

                position.getClass();
                // queueSize holds the remote session's interface version; 2 or more allows a
                // single replace call.
                int queueSize = position.sessionInfo.getInterfaceVersion();

                ControllerStub controllerInfo = session.stub;
                if (queueSize >= 2) {
                    param1.replaceItem(controllerInfo, param2, this.eventIndex, playerInfoAsync.toBundle(true));
                    return;
                }

                // Lower versions insert at eventIndex + 1 and then remove eventIndex, so the new
                // item ends up at eventIndex: to replace index 2, insert at 3, remove 2, and the
                // new item shifts to 2.
                param1.insertItem(controllerInfo, param2, this.eventIndex + 1, playerInfoAsync.toBundle(true));
                param1.removeItem(controllerInfo, param2, this.eventIndex);
                return;
        }
    }

    @Override
    public final void perform(SessionHandle session) {
        int stubVersion;
        stubVersion = ControllerStub.stubVersion;
        // Nothing happens for a disconnected session.
        if (session.isConnected()) {
            PlayerWrapper playerWrapper = session.config;

            playerWrapper.getClass();

            Looper sessionPlayerLooper = playerWrapper.getApplicationLooper();
            DirectExecutor mainAppThreadExecutor = DirectExecutor.INSTANCE;

            // The current thread's looper is checked against the player's application looper
            // before any future is created.
            Assertions.checkState(sessionPlayerLooper == Looper.myLooper());

            playerWrapper.player.getClass();

            ListenableFuture future = FutureSource.newFuture();
            // As in EventAdapter.accept, a new future gets a TaskRunnable with the session, the
            // future, eventIndex and the constant 3.
            future.addListener(new TaskRunnable(session, future, this.eventIndex, 3), mainAppThreadExecutor);
        }
    }

    @Override
    public final void invoke(Object listener) {
        // Only type 7 goes to the com.google AnalyticsCollector.a0, and only type 0 stops at the
        // null check. Every other code, including 3, goes to AnalyticsCollector.B of the
        // tv-prefixed package with the event time, the media item and the index.
        switch (this.eventType) {
            case 0:
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.getClass();
                break;
            default:
                tv.teads.android.exoplayer2.analytics.AnalyticsCollector.B(
                        (tv.teads.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.primaryArg,
                        (tv.teads.android.exoplayer2.MediaItem) this.secondaryArg,
                        this.eventIndex,
                        (tv.teads.android.exoplayer2.analytics.AnalyticsListener) listener);
                return;
            case 7:
                AnalyticsCollector.a0(
                        (AnalyticsListener.EventTime) this.primaryArg,
                        (MediaItem) this.secondaryArg,
                        this.eventIndex,
                        (AnalyticsListener) listener
                );
                return;
        }
    }
}
