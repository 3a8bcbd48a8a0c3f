/*
 * Runs one of many small deferred tasks through a single Runnable: the constructor stores a kind
 * number and a target object, and run switches on that kind, casts the target to the type that
 * branch expects, and performs one step. The branches cover menu rebuilding, drawer peeking,
 * auto-scroll frames, Room table invalidation, delegated WorkManager work, wake lock timeouts, app
 * set ID expiry, measurement background logging, billing and radio playback retries. Only the
 * auto-scroll branch reposts itself. The private helpers b, c and d carry the bodies of kinds 17,
 * 23 and 24, and a does the table read for kind 13.
 */
package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.c2_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.g0_2;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import crypto.keccak.AdvertisingInfoCollector;

import appset.AppSetIdStore;

import app.billing.task.BillingTaskRunnable;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.ads.q4_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.premium.PremiumListActivity;
import com.tcc.android.common.radio.RadioService;
import com.tcc.android.sampdorianews.R;

import compat.ToolbarMenuHost;

import constraints.ConstraintChecker;

import drag.DragHelper;

import drawable.StateDrawable;

import drawer.DrawerDragCallback;
import drawer.DrawerLayoutParams;

import events.EventTrigger;

import async.v_2;

import loader.LoaderClient;

import measurement.BackgroundTransition;
import measurement.EventLogger;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import measurement.PersistedState;
import measurement.ScheduledTask;
import measurement.SessionTracker;

import menu.DispatchingMenu;

import ops.Operation;
import ops.OperationHandle;

import room.ObserverEntry;
import room.TableChangeTracker;

import scroll.AutoScroller;
import scroll.ListScrollHelper;
import scroll.ScrollState;

import sqlite.DatabaseWrapper;

import tasks.CallbackHolder;
import tasks.CompletionSource;

import tracking.SessionCallbacks;

import app.ui.BaseAdActivity;
import app.ui.BillingConnector;
import app.ui.ConsentDialogController;

import view.ViewStore;
import view.ViewUtils;

import webform.ErrorInfo;
import webform.LoadCallback;
import webform.WebFormLoader;

import workmanager.WorkManagerHandle;

import workspec.WorkSpecEntry;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

/**
 * Any kind without its own case, 12 included, and any value above 28 fall into the default radio
 * playback branch.
 */
public final class e_2 implements Runnable {

    /**
     * Chooses the run branch and never changes after construction.
     */
    public final int a;
    /**
     * Each branch casts this to its own type, so pairing a kind with an object of another type
     * throws ClassCastException when run, not when built.
     */
    public final Object b;

    /**
     * The caller must pass a target whose type matches the branch for this kind.
     */
    public e_2(final int kind, final Object target) {
        this.a = kind;
        this.b = target;
    }

    /**
     * Fixes the kind to 19, the app set ID expiry check.
     */
    public e_2(final AppSetIdStore worker) {
        this.a = 19;
        this.b = worker;
    }

    /**
     * Fixes the kind to 17 and keeps the application context when one exists, falling back to the
     * given context when getApplicationContext returns null.
     */
    public e_2(final Context context) {
        this.a = 17;
        final Context applicationContext = context.getApplicationContext();
        this.b = applicationContext != null ? applicationContext : context;
    }

    /**
     * Creates and starts the shared AdvertisingIdClient at most once, under the collector's class
     * lock so two concurrent runs cannot both build one. An o5.g_2 failure sets limited, while
     * IOException and o5.h_2 are swallowed and leave adClient null. The finally step counts down
     * adClientReady on every path, so threads waiting on that latch are released even when startup
     * fails.
     */
    private void b() {
        synchronized (AdvertisingInfoCollector.class) {
            try {
                Context c = (Context) this.b;
                AdvertisingIdClient aic;
                // A client already stored is kept; a later run only counts the latch down again.
                if (AdvertisingInfoCollector.adClient == null) {
                    aic = new AdvertisingIdClient(c);
                    aic.start();
                    AdvertisingInfoCollector.adClient = aic;
                }
            } catch (o5.g_2 e) {
                AdvertisingInfoCollector.limited = true;
            } catch (IOException e) {
            } catch (o5.h_2 e) {
            } finally {
                AdvertisingInfoCollector.adClientReady.countDown();
            }
        }
    }

    /**
     * Handles a wake lock timeout while holding the lock's syncLock, so it cannot interleave with
     * other acquire or release calls on that lock.
     */
    private void c() {
        final WakeLockWrapper lock = (WakeLockWrapper) this.b;
        synchronized (lock.syncLock) {
            if (lock.isHeld()) {
                Log.e("WakeLock", String.valueOf(lock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                // Expired acquisitions are dropped first; the lock may stop being held after that,
                // which is why isHeld is checked again.
                lock.expireAcquisitions();

                if (lock.isHeld()) {
                    // Forcing the count to 1 makes the single release call below the last one,
                    // whatever count was reached before.
                    lock.count = 1;
                    lock.release();
                }
            }
        }
    }

    /**
     * Runs the holder's callback under its lock; when the callback is null nothing happens.
     */
    private void d() {
        synchronized (((CallbackHolder) this.b).lock) {
            if (((CallbackHolder) this.b).callback != null) {
                ((CallbackHolder) this.b).callback.dispatch();
            }
        }
    }

    /**
     * Collects the ids in the first column of every row of room_table_modification_log whose
     * invalidated flag is 1, for the kind 13 branch.
     */
    public final HashSet a() {
        HashSet invalidatedTableIds = new HashSet();

        Cursor cursor = ((TableChangeTracker) this.b).database.query(new l3_2("SELECT * FROM " + "room_table_modification_log" + " WHERE " + "invalidated" + " = 1;"));
        try {
            while (cursor.moveToNext()) {
                invalidatedTableIds.add(cursor.getInt(0));
            }
        } finally {
            // The cursor is closed in finally so a failure while reading rows does not leave it
            // open.
            cursor.close();
        }
        // The cleanup statement runs only when at least one row was found; an empty result skips
        // it and returns an empty set.
        if (!invalidatedTableIds.isEmpty()) {
            ((TableChangeTracker) this.b).cleanupStatement.execute();
        }
        return invalidatedTableIds;
    }

    @Override
    public final void run() {
        switch (a) {
            // Calls access$001 on the j_2 target.
            case 0: {
                try {
                    final j_2 thiz = (j_2) this.b;
                    j_2.access$001(thiz);
                } catch (IllegalStateException e) {
                    // Swallows only the IllegalStateException with exactly this message; any other
                    // message is rethrown unchanged.
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        // Ignore
                    } else {
                        throw e;
                    }
                }
                break;
            }

            // Rebuilds the toolbar menu from the window callback.
            case 1: {
                final ToolbarMenuHost host = (ToolbarMenuHost) this.b;
                final Window.Callback callback = host.windowCallback;
                final Menu menu = host.getMenu();

                final DispatchingMenu mb;
                if (menu instanceof DispatchingMenu)
                    mb = (DispatchingMenu) menu;
                else
                    mb = null;

                if (mb != null) {
                    // Item change notifications are suspended so the clear and refill below do not
                    // report each change, and resumed in finally so they come back even if a
                    // callback throws.
                    mb.suspendItemsChanged();
                }

                try {
                    menu.clear();
                    // The && short-circuits, so onPreparePanel runs only when onCreatePanelMenu
                    // returned true; if either returns false the menu is cleared again and left
                    // empty.
                    if (!callback.onCreatePanelMenu(0, menu) ||
                            !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (mb != null) {
                        mb.resumeItemsChanged();
                    }
                }
                break;
            }

            // Calls refresh(true), then invalidateSelf to get the drawable redrawn.
            case 2: {
                final StateDrawable thiz = (StateDrawable) this.b;
                thiz.refresh(true);
                thiz.invalidateSelf();
                break;
            }

            // Clears field l before calling drawableStateChanged.
            case 3: {
                final c2_2 thiz = (c2_2) this.b;
                thiz.l = null;
                thiz.drawableStateChanged();
                break;
            }

            // Each link in the chain may be null; n is called only when both the menu view and its
            // presenter exist.
            case 4: {
                final ActionMenuView mv = ((Toolbar) this.b).a_3;
                if (mv != null) {
                    final androidx.appcompat.widget.n_2 presenter = mv.t;
                    if (presenter != null)
                        presenter.n();
                }
                break;
            }

            // Runs one frame of auto-scrolling, then reposts itself; nothing happens once
            // animating is false.
            case 5: {
                final AutoScroller thiz = (AutoScroller) this.b;
                if (thiz.animating) {
                    // A pending reset restarts the timing at the current time; stopTime of -1
                    // keeps the end test below false, because that test needs stopTime above 0.
                    if (thiz.needsReset) {
                        thiz.needsReset = false;
                        final ScrollState scroller = thiz.scroller;
                        final long time = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = time;
                        scroller.stopTime = -1;
                        scroller.lastTime = time;
                        scroller.stopValue = 0.5f;
                    }

                    final ScrollState scroller = thiz.scroller;
                    // True once a stop was recorded and the ramp after it has passed; with
                    // stopTime 1000 and rampDuration 500 this holds from time 1501 on.
                    final boolean z = scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDuration;

                    if (z || !thiz.shouldAnimate()) {
                        thiz.animating = false;
                        return;
                    }

                    // The scroll target is sent one ACTION_CANCEL, and only once, since
                    // needsCancel is cleared before dispatch.
                    if (thiz.needsCancel) {
                        thiz.needsCancel = false;
                        final long uptime = SystemClock.uptimeMillis();
                        final MotionEvent me =
                                MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        thiz.target.onTouchEvent(me);
                        me.recycle();
                    }

                    // lastTime stays 0 only if timing was never started, so no delta can be
                    // computed from it.
                    if (scroller.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }

                    final long now = AnimationUtils.currentAnimationTimeMillis();
                    final float t = scroller.valueAt(now);
                    final long dt = now - scroller.lastTime;
                    scroller.lastTime = now;
                    // A parabola that is 0 at t of 0 and 1 and peaks at 1 when t is 0.5; for t of
                    // 0.25 it gives 0.75.
                    final float depInterp = -4 * t * t + 4 * t;
                    // With dt 16 ms, factor 0.75 and velocityY 2 this gives 24; the cast drops any
                    // fraction, so small steps can round to 0.
                    final int deltaY = (int) (dt * depInterp * scroller.velocityY);
                    ListScrollHelper.scrollBy(thiz.scrollTarget, deltaY);

                    View c = thiz.target;
                    final Runnable feed = this;
                    final WeakHashMap viewMap = ViewStore.views;
                    // Posting this same instance for the next animation frame makes the loop
                    // continue until animating is cleared above.
                    ViewUtils.postOnAnimation(c, feed);
                }
                break;
            }

            // Resets the drag state to 0.
            case 6: {
                final DragHelper thiz = (DragHelper) this.b;
                thiz.setDragState(0);
                break;
            }

            // Lets a closed drawer peek in by edgeSize pixels from the side set in gravity.
            case 7: {
                final DrawerDragCallback thiz = (DrawerDragCallback) this.b;
                final boolean startingLeft;
                final View startingView;
                final int index, otherGravity;

                // edgeSize is how far the drawer is allowed to peek into view.
                final int left = thiz.dragHelper.edgeSize;
                index = thiz.gravity;

                if (index == Gravity.LEFT) {
                    startingLeft = true;
                } else {
                    startingLeft = false;
                }

                final DrawerLayout cdl = thiz.drawerLayout;
                final int viewWidth;
                if (startingLeft) {
                    startingView = cdl.e(Gravity.LEFT);
                    viewWidth = startingView != null ? -startingView.getWidth() : 0;
                    // For a left drawer 300 px wide and edgeSize 20 the target left is -300 + 20 =
                    // -280.
                    otherGravity = viewWidth + left;
                } else {
                    startingView = cdl.e(Gravity.RIGHT);
                    viewWidth = cdl.getWidth();
                    // For a right drawer in a 1080 px wide layout with edgeSize 20 the target left
                    // is 1080 - 20 = 1060.
                    otherGravity = viewWidth - left;
                }

                // Peeks only when the drawer sits further out than the target, such as a left of
                // -300 against -280, and only when i returns 0 for it.
                if (startingView != null &&
                        ((startingLeft && startingView.getLeft() < otherGravity)
                                || (!startingLeft && startingView.getLeft() > otherGravity))
                        && cdl.i(startingView) == 0) {
                    final DrawerLayoutParams lp = (DrawerLayoutParams) startingView.getLayoutParams();
                    thiz.dragHelper.smoothSlideViewTo(startingView, otherGravity, startingView.getTop());
                    // The view is slid to the target, keeping its top, and marked peeking before
                    // the layout is invalidated.
                    lp.isPeeking = true;
                    cdl.invalidate();

                    final int newIndex;
                    // Looks up the drawer on the opposite side and passes it to b when there is
                    // one.
                    if (thiz.gravity == Gravity.LEFT) {
                        newIndex = Gravity.RIGHT;
                    } else {
                        newIndex = Gravity.LEFT;
                    }
                    final int f = newIndex;
                    final View v = thiz.drawerLayout.e(f);
                    if (v != null) {
                        thiz.drawerLayout.b(v);
                    }
                    // Flag q makes the cancel event go to the children only once; it stays set
                    // after this.
                    if (!cdl.q) {
                        final long now = SystemClock.uptimeMillis();
                        final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        final int children = cdl.getChildCount();
                        for (int i = 0; i < children; i++) {
                            cdl.getChildAt(i).dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        cdl.q = true;
                    }
                }
                break;
            }

            // The field f is read and replaced by b0_2.k while holding a_3; j is then called with
            // the old value outside that lock.
            case 8: {
                final Object oldValue;
                synchronized (((b0_2) this.b).a_3) {
                    oldValue = ((b0_2) this.b).f;
                    ((b0_2) this.b).f = b0_2.k;
                }
                ((b0_2) this.b).j(oldValue);
                break;
            }

            // When counter b is 0, ON_PAUSE is dispatched and c is set; when counter a is 0 and c
            // is set, ON_STOP follows and d is set, so the stop step needs the pause step first.
            case 9: {
                final g0_2 thiz = (g0_2) this.b;
                if (thiz.b == 0) {
                    thiz.c = true;
                    thiz.f.c(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (thiz.a == 0 && thiz.c) {
                    thiz.f.c(androidx.lifecycle.m_2.ON_STOP);
                    thiz.d = true;
                }
                break;
            }

            // Removes this operation's key from its owner's running map.
            case 10: {
                final OperationHandle holder = (OperationHandle) this.b;
                holder.owner.running.remove(((Operation) holder.operation).getKey());

                break;
            }

            // Calls onLoaderReleased on the target.
            case 11: {
                final LoaderClient thiz = (LoaderClient) this.b;
                thiz.onLoaderReleased();
                break;
            }

            // Reads which tables were invalidated and notifies observers of them.
            case 13: {
                final TableChangeTracker o = (TableChangeTracker) this.b;
                Set idSet = null;

                // The close lock's read side is held across all database work and released in
                // finally, including on the early returns below.
                final Lock mCloseLock = o.database.closeLock.readLock();
                try {
                    mCloseLock.lock();
                    // Nothing is read until ensureInitialized reports true.
                    if (!o.ensureInitialized()) {
                        return;
                    }

                    // The compareAndSet consumes the pending flag, so when two runs race only one
                    // goes on; with no pending refresh the branch returns.
                    if (!o.pendingRefresh.compareAndSet(true, false)) {
                        return;
                    }

                    // Invalidation is skipped while the writable database is inside a transaction.
                    if (((DatabaseWrapper) o.database.openHelper.getWritableDatabase()).database.inTransaction()) {
                        return;
                    }

                    // When useTransaction is set the read and cleanup in a run inside their own
                    // transaction, committed only when a returns normally.
                    if (o.database.useTransaction) {
                        final DatabaseWrapper db = (DatabaseWrapper) o.database.openHelper.getWritableDatabase();
                        db.beginTransaction();
                        try {
                            idSet = a();
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } else {
                        idSet = a();
                    }
                } catch (IllegalStateException ignored) {
                    // may happen if db is closed. just log.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ignored);
                } catch (SQLiteException ex) {
                    // After either caught exception idSet stays null, so no observer is notified.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex);
                } finally {
                    mCloseLock.unlock();
                }

                // Observers are notified after the close lock is released, while holding the
                // observer map's lock so the map does not change during the loop.
                if (idSet != null && !idSet.isEmpty()) {
                    synchronized (o.observerMap) {
                        final Iterator iterator = o.observerMap.iterator();
                        while (iterator.hasNext()) {
                            ((ObserverEntry) ((Map.Entry) iterator.next()).getValue()).notifyByTableInvalidStatus(idSet);
                        }
                    }
                }

                break;
            }

            // Sets scroll state 0, then calls q.
            case 14: {
                final ViewPager thiz = (ViewPager) this.b;
                thiz.setScrollState(0);
                thiz.q();
                break;
            }

            // Finds the delegate worker named in the input data, checks its constraints and runs
            // it, completing future d with the outcome.
            case 15: {
                final ConstraintTrackingWorker thiz = (ConstraintTrackingWorker) this.b;
                final String delegateClassName = thiz.getInputData()
                        .b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                // A null or empty class name completes d with an l_2 at once.
                if (TextUtils.isEmpty(delegateClassName)) {
                    androidx.work.p_2.e().d(ConstraintTrackingWorker.f,
                            "No worker to delegate to.");
                    final androidx.work.l_2 result = new androidx.work.l_2();
                    thiz.d.h(result);
                    return;
                }

                thiz.e = thiz.getWorkerFactory().a(thiz.getApplicationContext(),
                        delegateClassName,
                        thiz.a);
                // When the worker factory returns null, d is completed with an l_2 as well.
                if (thiz.e == null) {
                    androidx.work.p_2.e().c(ConstraintTrackingWorker.f,
                            "No worker to delegate to.");
                    final androidx.work.l_2 result = new androidx.work.l_2();
                    thiz.d.h(result);
                    return;
                }

                final WorkSpecEntry workSpec = WorkManagerHandle.get(thiz.getApplicationContext()).database.workSpecDao().getWorkSpec(thiz.
                        getId().toString());
                // With no stored work spec for this id, d is completed with an l_2.
                if (workSpec == null) {
                    final androidx.work.l_2 result = new androidx.work.l_2();
                    thiz.d.h(result);
                    return;
                }

                final ConstraintChecker constraintsTracker = new ConstraintChecker(thiz.getApplicationContext(),
                        thiz.getTaskExecutor(),
                        thiz);

                // The tracker is given only this one work spec, so constraintsMet is asked about
                // this worker's id alone.
                constraintsTracker.update(Collections.singletonList(workSpec));
                final String workSpecId = thiz.getId().toString();

                if (!constraintsTracker.constraintsMet(workSpecId)) {
                    androidx.work.p_2.e().c(ConstraintTrackingWorker.f,
                            String.format("Constraints not met for delegate %s. Requesting retry.",
                                    delegateClassName));
                    // Unmet constraints complete d with an m_2, matching the retry log message.
                    final androidx.work.m_2 result = new androidx.work.m_2();
                    thiz.d.h(result);
                    return;
                }

                androidx.work.p_2.e().c(ConstraintTrackingWorker.f,
                        String.format("Constraints met for delegate %s", delegateClassName));
                try {
                    final v_2 innerFuture = thiz.e.startWork();

                    // The delegate's future gets a listener run on the background executor; this
                    // branch itself sets no outcome on this path.
                    innerFuture.addListener(new androidx.appcompat.widget.j_2(thiz, 11, innerFuture),
                            thiz.getBackgroundExecutor());
                } catch (Throwable t) {
                    androidx.work.p_2.e().c(ConstraintTrackingWorker.f,
                            String.format("Delegated worker %s threw exception in startWork.",
                                    delegateClassName), t);
                    // When startWork throws, the outcome is picked under lock b: m_2 if flag c is
                    // set, l_2 otherwise.
                    final Object LOCK = thiz.b;
                    synchronized (LOCK) {
                        if (thiz.c) {
                            androidx.work.p_2.e().c(ConstraintTrackingWorker.f, "Constraints were unmet, Retrying.");
                            final androidx.work.m_2 result = new androidx.work.m_2();
                            thiz.d.h(result);
                        } else {
                            final androidx.work.l_2 result = new androidx.work.l_2();
                            thiz.d.h(result);
                        }
                    }
                }
                break;
            }

            // Replaces the media view's inner API: old children and the component API are dropped,
            // a new API is created from the stored constructor params, attached and initialized.
            case 16: {
                final MediaView thiz = (MediaView) this.b;
                thiz.removeAllViews();
                thiz.mAdComponentViewApi = null;
                thiz.mMediaViewApi = DynamicLoaderFactory.makeLoader(
                        thiz.mConstructorParams.getContext()).createMediaViewApi();
                thiz.attachAdComponentViewApi(thiz.mMediaViewApi);
                thiz.mMediaViewApi.initialize(thiz.mConstructorParams, thiz);
                break;
            }

            case 17: {
                b();

                break;
            }

            // Fails the pending RPC with an IOException of TIMEOUT.
            case 18: {
                final CompletionSource thiz = (CompletionSource) this.b;
                // trySetException returns false when the source has already completed, so the
                // warning is logged only when the timeout is what completed it.
                if (thiz.trySetException(new IOException("TIMEOUT")))
                    Log.w("Rpc", "No response");
                break;
            }

            case 19: {
                final AppSetIdStore thiz = (AppSetIdStore) this.b;
                final SharedPreferences prefs = thiz.context.getSharedPreferences("app_set_id_storage", 0);
                // -1 is returned when no last-used time is stored.
                final long lastUsedTimestampMs = prefs.getLong("app_set_id_last_used_time", -1);

                // If it's not stored yet, the expiration time is -1 so that it never expires.
                final long expirationTime = lastUsedTimestampMs == -1 ?
                        -1 : lastUsedTimestampMs + 33696000000L;

                // If nothing is stored, we will not clear the ID, which will keep it -1 saying never expired.
                if (expirationTime != -1 && System.currentTimeMillis() > expirationTime) {
                    final Context c = thiz.context;

                    // Each key is removed and committed separately and logs its own failure; a
                    // failed first commit does not stop the second.
                    if (!c.getSharedPreferences("app_set_id_storage", 0)
                            .edit().remove("app_set_id").commit()) {
                        final String p = String.valueOf(c.getPackageName());
                        Log.e("AppSet",
                                p.length() != 0 ?
                                        "Failed to clear app set ID generated for App ".concat(p) :
                                        new String("Failed to clear app set ID generated for App "));
                    }

                    if (!c.getSharedPreferences("app_set_id_storage", 0)
                            .edit().remove("app_set_id_last_used_time").commit()) {
                        final String p = String.valueOf(c.getPackageName());
                        Log.e("AppSet",
                                p.length() != 0 ?
                                        "Failed to clear app set ID last used time for App ".concat(p) :
                                        new String("Failed to clear app set ID last used time for App "));
                    }
                }

                break;
            }

            case 20: {
                final ErrorInfo error = new ErrorInfo(4, "Web view timed out.");
                final WebFormLoader thiz = (WebFormLoader) this.b;

                // getAndSet(null) takes the callback out, so it is failed at most once even if
                // another path also reaches for it.
                LoadCallback ymsbCallback = (LoadCallback) thiz.callbackRef.getAndSet(null);
                if (ymsbCallback != null) {
                    ymsbCallback.onFailure(error.toError());
                }

                break;
            }

            // Calls onReady only while the stored reference is non-null.
            case 21: {
                final ConsentDialogController thiz = (ConsentDialogController) this.b;
                if (thiz.activity.manager.store.reference.get() != null) {
                    BaseAdActivity.onReady(thiz.activity, thiz.pending);
                }

                break;
            }

            // Handles the move to the background in the measurement session tracker.
            case 22: {
                final BackgroundTransition thiz = (BackgroundTransition) this.b;
                final SessionCallbacks c = thiz.tracker;
                final long timestamp = thiz.timestamp;
                ((SessionTracker) c.owner).checkOnWorker();
                // The tracker's check runs first, then the logger is checked before use and the
                // background message logged.
                final MeasurementLogger logger = ((MeasurementService) ((SessionTracker) c.owner).service).logger;
                MeasurementService.checkLogger(logger);
                logger.backgroundChannel.log("Application going to the background");
                final PersistedState state = ((MeasurementService) ((SessionTracker) c.owner).service).preferences;
                MeasurementService.checkPreferences(state);
                // The persisted background flag is set before the session timer and the event are
                // handled.
                state.backgroundFlag.set(true);
                final Bundle bundle = new Bundle();

                // Unless session checks are disabled, the timer task is cancelled and d is called
                // with the elapsed time and two false flags.
                if (!((MeasurementService) ((SessionTracker) c.owner).service).config.isSessionCheckDisabled()) {
                    final q4_2 sessionTimer = ((SessionTracker) c.owner).sessionTimer;
                    final long elapsed = thiz.elapsed;
                    ((ScheduledTask) sessionTimer.c).cancel();
                    ((SessionTracker) c.owner).sessionTimer.d(elapsed, false, false);
                }
                final EventLogger eventLogger = ((MeasurementService) ((SessionTracker) c.owner).service).eventLogger;
                MeasurementService.checkEventLogger(eventLogger);
                // The _ab event is logged with origin auto, an empty bundle and the timestamp
                // captured in the transition.
                eventLogger.logEvent(timestamp, bundle, "auto", "_ab");

                break;
            }

            // Force-releases a wake lock that is still held when its timeout runs.
            case 23: {
                c();
                break;
            }

            // Dispatches the holder's callback if one is set.
            case 24: {
                d();
                break;
            }

            case 25: {
                ((EventTrigger) this.b).listener.fire();
                break;
            }

            // Always throws, using the builder's text as the message.
            case 26: {
                throw new NullPointerException(((StringBuilder) this.b).toString());
            }

            // Starts a billing connection only when a client exists.
            case 27: {
                final TCCApplication app = (TCCApplication) this.b;
                if (app.billingClient != null) {
                    app.billingClient.startConnection(new BillingConnector(app));
                }
                break;
            }

            // Shows the update error text when that view exists, then hides the subscription and
            // container views in either case.
            case 28: {
                final BillingTaskRunnable btr = (BillingTaskRunnable) this.b;
                final PremiumListActivity psa = (PremiumListActivity) btr.target;
                if (psa.errorText != null) {
                    psa.errorText.setText(psa.getResources().getString(R.string.premium_errore_aggiornamento_pagina));
                    ((PremiumListActivity) btr.target).errorText.setVisibility(View.VISIBLE);
                }
                ((PremiumListActivity) btr.target).setSubscriptionVisibility(View.GONE, View.GONE);
                ((PremiumListActivity) btr.target).setContainerVisibility(View.GONE, View.GONE);
                break;
            }

            // Restarts playback after the second run that finds playbackState at 2.
            default: {
                final RadioService thiz = (RadioService) this.b;
                if (thiz.playbackState == 2)
                    thiz.pendingState = thiz.pendingState + 1;
                // From 0, one run with state 2 makes it 1 and does nothing; the next makes it 2,
                // so the player seeks to 0, plays and the count resets to 0.
                if (thiz.pendingState > 1) {
                    thiz.player.seekTo(0L);
                    thiz.player.setPlayWhenReady(true);
                    thiz.pendingState = 0;
                }
                break;
            }
        }
    }

}
