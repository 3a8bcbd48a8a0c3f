/*
 * Runs one of many unrelated small jobs, picked by taskId, on up to three untyped objects held in
 * firstArg, secondArg and target. run() casts those objects to whatever the chosen branch expects,
 * so the constructor arguments must match that branch exactly or a ClassCastException follows. The
 * branches cover font delivery, fragment operation cleanup, work execution and result handling,
 * consent form actions, measurement event, property and parameter storage, app bar scrolling, and
 * a premium subscription screen. Some branches chain through a Handler. Id 2 posts a new id 1
 * runnable to deliver its result, and id 27 fetches subscription data, then posts a runnable with
 * id 28 that reaches the default branch and fills the screen.
 */
package app.billing.task;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.appcompat.widget.j4_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.l_2;
import androidx.fragment.app.o1_2;
import androidx.fragment.app.u0_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.o_2;
import androidx.work.p_2;

import c8.u_2;

import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.a0_2;
import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.internal.ads.d31;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.h2_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.api.services.androidpublisher.AndroidPublisher$Purchases$Subscriptions$Get;
import com.google.api.services.androidpublisher.AndroidPublisher$Purchases$Subscriptionsv2$Get;
import com.google.api.services.androidpublisher.model.OfferDetails;
import com.google.api.services.androidpublisher.model.SubscriptionPurchase;
import com.google.api.services.androidpublisher.model.SubscriptionPurchaseLineItem;
import com.google.api.services.androidpublisher.model.SubscriptionPurchaseV2;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.premium.PremiumListActivity;
import com.tcc.android.sampdorianews.R;

import f6.p0_2;
import f6.x0_2;
import f6.x_2;
import f6.y_2;

import g.s0_2;

import i6.a1_2;
import i6.a2_2;
import i6.b1_2;
import i6.c1_2;
import i6.d3_2;
import i6.g1_2;
import i6.g3_2;
import i6.j1_2;
import i6.k1_2;
import i6.l1_2;
import i6.o2_2;
import i6.q1_2;
import i6.q3_2;
import i6.s3_2;
import i6.u1_2;
import i6.v0_2;
import i6.v1_2;
import i6.v3_2;
import i6.x3_2;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import async.v_2;

import m0.j0_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.client.m0_2;
import app.client.n0_2;

import x4.n_2;

/**
 * Runs one of several small tasks, chosen by the task id, on the objects it was created with.
 */
public final class BillingTaskRunnable implements Runnable {
	/**
	 * What each slot holds depends entirely on taskId, and a branch may read only some of them;
	 * case 1, for instance, never reads target.
	 */
	public final Object firstArg, secondArg, target;
	public final int taskId;

	/**
	 * Argument order here is target first, then the two arguments. For example, new
	 * BillingTaskRunnable(this, consumer, result, 1) stores the outer runnable as target, consumer
	 * as firstArg and result as secondArg, so case 1 later calls consumer.accept(result).
	 */
	public BillingTaskRunnable(Object target, Object firstArg, Object secondArg, int taskId)
	{
		this.taskId = taskId;
		this.target = target;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

    /**
     * Fills the same fields but takes target third; the trailing int is not kept in any field, so
     * callers must match the argument order to the overload they pick.
     */
    public BillingTaskRunnable(Object firstArg, Object secondArg, Object target, int taskId, int num) {
        this.taskId = taskId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.target = target;
    }

    // Fetches the app instance id into the shared reference and wakes up the thread waiting on it.
    private void storeAppInstanceId() {
        AtomicReference appInstanceId = (AtomicReference) firstArg;
        // The whole body holds the reference's monitor, so the notify() in finally is legal and a
        // thread waiting on the same reference wakes only once the value has been set or the
        // attempt has ended.
        synchronized (appInstanceId) {
            d3_2 service = (d3_2) target;
            try {
                j1_2 settings = ((v1_2) service.a_3).h;
                v1_2.h(settings);
                // The id is fetched from the remote service only when analytics storage consent is
                // granted. Otherwise the cached id in identity.g and in the stored settings is
                // cleared, and the reference is set to null.
                if (settings.n().f(i6.f_2.ANALYTICS_STORAGE)) {
                    v0_2 remoteService = service.d;
                    // With no service connection the method returns early and leaves the reference
                    // unchanged; the finally block still runs, so the waiter is woken.
                    if (remoteService == null) {
                        c1_2 logger = ((v1_2) service.a_3).i;
                        v1_2.j(logger);
                        logger.f.b("Failed to get app instance id");
                        return;
                    }
                    y_2.i((x3_2) secondArg);
                    appInstanceId.set(remoteService.X1((x3_2) secondArg));
                    String id = (String) appInstanceId.get();
                    // A non-null id is written both to identity.g and to the stored settings.
                    // service.s() runs whenever the remote call returned, whether the id was null
                    // or not.
                    if (id != null) {
                        o2_2 identity = ((v1_2) service.a_3).p;
                        v1_2.i(identity);
                        identity.g.set(id);
                        j1_2 storedSettings = ((v1_2) service.a_3).h;
                        v1_2.h(storedSettings);
                        storedSettings.f.l(id);
                    }
                    service.s();
                    return;
                }
                c1_2 logger = ((v1_2) service.a_3).i;
                v1_2.j(logger);
                logger.k.b("Analytics storage consent denied; will not get app instance id");
                o2_2 identity = ((v1_2) service.a_3).p;
                v1_2.i(identity);
                identity.g.set(null);
                j1_2 storedSettings = ((v1_2) service.a_3).h;
                v1_2.h(storedSettings);
                storedSettings.f.l(null);
                appInstanceId.set(null);
            } catch (RemoteException e) {
                // A RemoteException is only logged and leaves the reference at its previous value;
                // notify still follows.
                c1_2 logger = ((v1_2) service.a_3).i;
                v1_2.j(logger);
                logger.f.c("Failed to get app instance id", e);
            } finally {
                // finally runs on every exit, including both early returns and the exception path,
                // so a waiting thread is never left blocked by a failed fetch.
                appInstanceId.notify();
            }
        }
    }

    // Fetches the app instance id and always hands the result (possibly null) to the receiver.
    private void sendAppInstanceId() {
        d3_2 service = (d3_2) target;
        // id stays null on every path except a successful remote call. The finally block delivers
        // it in all cases, so the receiver gets null when consent is denied, the service is absent
        // or the call throws.
        String id = null;
        try {
            j1_2 settings = ((v1_2) service.a_3).h;
            v1_2.h(settings);
            // Consent denied clears the cached id in identity and stored settings but, unlike
            // storeAppInstanceId, there is no shared reference to reset.
            if (!settings.n().f(i6.f_2.ANALYTICS_STORAGE)) {
                c1_2 logger = ((v1_2) service.a_3).i;
                v1_2.j(logger);
                logger.k.b("Analytics storage consent denied; will not get app instance id");
                o2_2 identity = ((v1_2) service.a_3).p;
                v1_2.i(identity);
                identity.g.set(null);
                j1_2 storedSettings = ((v1_2) service.a_3).h;
                v1_2.h(storedSettings);
                storedSettings.f.l(null);
                return;
            }
            v0_2 remoteService = service.d;
            if (remoteService == null) {
                c1_2 logger = ((v1_2) service.a_3).i;
                v1_2.j(logger);
                logger.f.b("Failed to get app instance id");
                return;
            }
            y_2.i((x3_2) firstArg);
            // firstArg is the app descriptor sent to the service; the k0_2 receiver is in
            // secondArg.
            id = remoteService.X1((x3_2) firstArg);
            if (id != null) {
                o2_2 identity = ((v1_2) service.a_3).p;
                v1_2.i(identity);
                identity.g.set(id);
                j1_2 storedSettings = ((v1_2) service.a_3).h;
                v1_2.h(storedSettings);
                storedSettings.f.l(id);
            }
            service.s();
        } catch (RemoteException e) {
            c1_2 logger = ((v1_2) service.a_3).i;
            v1_2.j(logger);
            logger.f.c("Failed to get app instance id", e);
        } finally {
            // Reached after any return in the try, so utils.G always gets the id, possibly null,
            // together with the receiver from secondArg.
            v3_2 utils = ((v1_2) service.a_3).l;
            v1_2.h(utils);
            utils.G(id, (k0_2) secondArg);
        }
    }

    /**
     * Any taskId outside 0 to 27 takes the default branch, which expects the premium screen
     * arguments that case 27 posts with id 28.
     */
    @Override public final void run() {
        switch (taskId) {
            case 0:
                // Font callback is optional: when fontHolder.b is null the loaded typeface is
                // dropped without error.
                s0_2 fontHolder = (s0_2) this.firstArg;
                Typeface typeface = (Typeface) this.secondArg;
                kc.a fontCallback = (kc.a) fontHolder.b;
                if (fontCallback != null) {
                    fontCallback.S(typeface);
                }
                break;
            case 1:
                ((l0.a) firstArg).accept(secondArg);
                break;
            case 2:
                // Any exception from the callable is swallowed and leaves result null, so the
                // consumer is still called, with null, rather than never.
                Object result = null;
                try {
                    result = ((Callable) firstArg).call();
                } catch (Exception ignored) {
                }
                l0.a consumer = (l0.a) secondArg;
                ((Handler) this.target).post(new BillingTaskRunnable(this, consumer, result, 1));
                break;
            case 3:
                List pendingOperations = (List) this.firstArg;
                o1_2 operation = (o1_2) this.secondArg;
                // Removing only when present makes a repeated run for the same operation a no-op
                // instead of applying the view change to operation.c.H twice.
                if (pendingOperations.contains(operation)) {
                    pendingOperations.remove(operation);
                    ((l_2) this.target).getClass();
                    View operationView = operation.c.H;
                    a3.a.a(operation.a_3, operationView);
                    break;
                }
                break;
            case 4:
                ((androidx.fragment.app.k_2) firstArg).b();
                if (u0_2.H(2)) {
                    Log.v("FragmentManager", "Transition for operation " + ((o1_2) this.secondArg) + "has completed");
                    break;
                }
                break;
            case 5:
                // Defaults to true, so an interrupted or failed future still reports true to
                // i4.a.b together with the id in secondArg.
                boolean needsReschedule = true;
                try {
                    needsReschedule = ((Boolean) ((v_2) this.target).get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                ((i4.a) this.firstArg).b((String) this.secondArg, needsReschedule);
                break;
            case 6:
                Object workFuture = this.secondArg;
                i4.l_2 wrapper = (i4.l_2) this.target;
                try {
                    ((v_2) this.firstArg).get();
                    p_2.e().c(i4.l_2.t, String.format("Starting work for %s", wrapper.e.c));
                    wrapper.r = wrapper.f.startWork();
                    ((s4.j_2) workFuture).j(wrapper.r);
                } catch (Throwable th) {
                    ((s4.j_2) workFuture).i(th);
                }
                break;
            case 7:
                Object workName = this.secondArg;
                i4.l_2 resultWrapper = (i4.l_2) this.target;
                try {
                    try {
                        // A null result is logged as a failure and leaves resultWrapper.h as it
                        // was; a non-null result is stored in h. Cancellation and execution
                        // failures are logged under the name in secondArg, and c() runs in finally
                        // on every path.
                        o_2 workResult = (o_2) ((s4.j_2) this.firstArg).get();
                        if (workResult == null) {
                            p_2.e().d(i4.l_2.t, String.format("%s returned a null result. Treating it as a failure.", resultWrapper.e.c));
                        } else {
                            p_2.e().c(i4.l_2.t, String.format("%s returned a %s result.", resultWrapper.e.c, workResult));
                            resultWrapper.h = workResult;
                        }
                    } catch (CancellationException e) {
                        p_2.e().f(i4.l_2.t, String.format("%s was cancelled", (String) workName), e);
                    }
                } catch (InterruptedException | ExecutionException e) {
                    p_2.e().d(i4.l_2.t, String.format("%s failed because it threw an exception/error", (String) workName), e);
                } finally {
                    resultWrapper.c();
                }
                break;
            case 8:
                // Looks up the spec by the id in secondArg; only a non-null spec whose b() returns
                // true is tracked, all others are ignored.
                q4.j_2 workSpec = ((WorkDatabase) this.firstArg).n().h((String) this.secondArg);
                if (workSpec != null && workSpec.b()) {
                    // The put into map f, the add to list g and the call to h.b with the whole
                    // list all happen under lock c, as one step for any other code that locks on
                    // c.
                    synchronized (((p4.c_2) this.target).c) {
                        ((p4.c_2) this.target).f.put((String) this.secondArg, workSpec);
                        ((p4.c_2) this.target).g.add(workSpec);
                        ((p4.c_2) this.target).h.b(((p4.c_2) this.target).g);
                    }
                    break;
                }
                break;
            case 9:
                ((i4.j_2) this.firstArg).g.f((String) this.secondArg, (g.g_2) this.target);
                break;
            case 10:
                m0_2 owner = (m0_2) this.target;
                owner.getClass();
                owner.getClass();
                owner.getClass();
                owner.getClass();
                owner.getClass();
                break;
            case 11:
                n0_2 lifecycleFragment = (n0_2) this.target;
                // F0 acts as a stage counter: thresholds 1 to 4 each replay one more callback in
                // the order c, f, d, g. For example, F0 of 3 calls c, f and d but not g. c
                // receives the sub-bundle of G0 stored under the key in secondArg, or null when G0
                // is null.
                if (lifecycleFragment.F0 > 0) {
                    LifecycleCallback lifecycleCallback = (LifecycleCallback) this.firstArg;
                    Bundle savedState = lifecycleFragment.G0;
                    lifecycleCallback.c(savedState != null ? savedState.getBundle((String) this.secondArg) : null);
                }
                if (lifecycleFragment.F0 >= 2) {
                    ((LifecycleCallback) this.firstArg).f();
                }
                if (lifecycleFragment.F0 >= 3) {
                    ((LifecycleCallback) this.firstArg).d();
                }
                if (lifecycleFragment.F0 >= 4) {
                    ((LifecycleCallback) this.firstArg).g();
                }
                if (lifecycleFragment.F0 >= 5) {
                    ((LifecycleCallback) this.firstArg).getClass();
                    break;
                }
                break;
            case 12:
                String actionName = (String) this.firstArg;
                // A null or empty action name is only logged; no handler runs.
                if (TextUtils.isEmpty(actionName)) {
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    break;
                } else {
                    String argsJson = (String) this.secondArg;
                    // The name is lower-cased and args default to an empty object. Args that fail
                    // to parse are logged and stop the action before any handler runs.
                    String action = actionName.toLowerCase();
                    JSONObject args = new JSONObject();
                    if (!TextUtils.isEmpty(argsJson)) {
                        try {
                            args = new JSONObject(argsJson);
                        } catch (JSONException e) {
                            Log.d("UserMessagingPlatform", "Action[" + action + "]: failed to parse args: " + argsJson);
                            break;
                        }
                    }
                    f6.a0_2[] handlers = (f6.a0_2[]) this.target;
                    Log.d("UserMessagingPlatform", "Action[" + action + "]: " + args.toString());
                    // Handlers are tried in array order. Each runs on its own executor through a
                    // FutureTask while this thread blocks on get(). The first one returning true
                    // ends the loop; false, an execution failure or an interrupt moves on to the
                    // next handler.
                    for (f6.a0_2 handler : handlers) {
                        FutureTask futureTask = new FutureTask(new f6.h_2(handler, action, args));
                        handler.zza().execute(futureTask);
                        try {
                            if (((Boolean) futureTask.get()).booleanValue()) {
                                break;
                            }
                        } catch (ExecutionException e) {
                            Log.d("UserMessagingPlatform", a3.a.m("Failed to run Action[", action, "]: "), e.getCause());
                        } catch (InterruptedException e) {
                            Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + action + "]: ", e);
                        }
                    }
                    break;
                }
            case 13: {
                i4.k_2 consentLoader = (i4.k_2) this.firstArg;
                p9.e_2 listener = (p9.e_2) this.secondArg;
                d0.c_2 consentInfo = (d0.c_2) this.target;
                consentLoader.getClass();
                Objects.requireNonNull(listener);
                ((Handler) consentLoader.c).post(new androidx.activity.e_2(21, listener));
                // A form is loaded only when the status in consentInfo.c is anything other than
                // NOT_REQUIRED. Without cached form resources an error is logged and no form is
                // built.
                if (((l7.a) consentInfo.c) != l7.a.NOT_REQUIRED) {
                    f6.k_2 formLoader = (f6.k_2) consentLoader.f;
                    f6.l_2 formResources = (f6.l_2) formLoader.b.get();
                    if (formResources == null) {
                        Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
                    } else {
                        n_2 formComponent = (n_2) formLoader.a.zza_3();
                        formComponent.c = formResources;
                        f6.j_2 form = (f6.j_2) ((p0_2) new j4_2((f6.c_2) formComponent.b, formResources).e).zza_3();
                        // form.l is set before the form is posted to x_2.a together with
                        // formLoader.
                        form.l = true;
                        x_2.a.post(new androidx.appcompat.widget.j_2(formLoader, form, 18));
                    }
                }
                break;
            }
            case 14: {
                k1_2 referrerConnection = (k1_2) this.target;
                l1_2 referrerClient = referrerConnection.b;
                b0_2 referrerService = (b0_2) this.firstArg;
                v1_2 measurement = referrerClient.a;
                u1_2 scheduler = measurement.j;
                v1_2.j(scheduler);
                // scheduler.h() is called both before and after the binder transaction.
                scheduler.h();
                // The request carries only the package name from the connection. It is sent as
                // transaction code 1, and the reply Bundle is read back and recycled. A null reply
                // or any exception is only logged.
                Bundle request = new Bundle();
                request.putString("package_name", referrerConnection.a);
                try {
                    b6.a binder = (com.google.android.gms.internal.measurement.z_2) referrerService;
                    Parcel data = binder.q();
                    com.google.android.gms.internal.measurement.y_2.c(data, request);
                    Parcel reply = binder.E2(1, data);
                    Bundle response = (Bundle) com.google.android.gms.internal.measurement.y_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        c1_2 logger = measurement.i;
                        v1_2.j(logger);
                        logger.f.b("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    c1_2 logger = measurement.i;
                    v1_2.j(logger);
                    logger.f.c("Exception occurred while retrieving the Install Referrer", e.getMessage());
                }
                u1_2 finalScheduler = measurement.j;
                v1_2.j(finalScheduler);
                finalScheduler.h();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 15: {
                a2_2 defaultParamsService = (a2_2) this.firstArg;
                String appId = (String) this.secondArg;
                Bundle params = (Bundle) this.target;
                // h() and i() are called on the store before it is read or written.
                i6.j_2 store = defaultParamsService.a.c;
                q3_2.H(store);
                store.h();
                store.i();
                v1_2 measurement = (v1_2) store.a_3;
                y_2.e(appId);
                y_2.e("dep");
                TextUtils.isEmpty("");
                i6.n_2 eventParams;
                // Null or empty params produce an empty parameter set, so a row is still written
                // for the app, with no parameters.
                if (params != null && !params.isEmpty()) {
                    Bundle copy = new Bundle(params);
                    // Works on a copy, so the caller's Bundle is not altered. Entries with a null
                    // key, or whose value utils.l turns into null, are dropped through the
                    // iterator; every other converted value is written back through z.
                    Iterator<String> iterator = copy.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (key == null) {
                            c1_2 logger = measurement.i;
                            v1_2.j(logger);
                            logger.f.b("Param name can't be null");
                            iterator.remove();
                            continue;
                        }
                        v3_2 utils = measurement.l;
                        v1_2.h(utils);
                        Object value = utils.l(copy.get(key), key);
                        if (value == null) {
                            c1_2 logger = measurement.i;
                            v1_2.j(logger);
                            logger.i.c("Param value can't be null", measurement.m.e(key));
                            iterator.remove();
                            continue;
                        }
                        v3_2 bundleUtils = measurement.l;
                        v1_2.h(bundleUtils);
                        bundleUtils.z(copy, key, value);
                    }
                    eventParams = new i6.n_2(copy);
                } else {
                    eventParams = new i6.n_2(new Bundle());
                }
                g1_2 serializer = store.b.g;
                q3_2.H(serializer);
                // Each remaining key becomes one parameter of a single event message. The message
                // is serialized to bytes and its size logged before storage.
                g2_2 eventBuilder = h2_2.u();
                eventBuilder.e();
                h2_2.G(0L, (h2_2) eventBuilder.b);
                for (String key : eventParams.a.keySet()) {
                    k2_2 paramBuilder = l2_2.u();
                    paramBuilder.h(key);
                    Object value = eventParams.a.get(key);
                    y_2.i(value);
                    serializer.H(paramBuilder, value);
                    eventBuilder.i(paramBuilder);
                }
                byte[] data = ((h2_2) eventBuilder.c()).c();
                c1_2 logger = measurement.i;
                v1_2.j(logger);
                logger.n.d("Saving default event parameters, appId, data size", measurement.m.d(appId), Integer.valueOf(data.length));
                ContentValues values = new ContentValues();
                values.put("app_id", appId);
                values.put("parameters", data);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                    // conflicts on a constraint is replaced rather than rejected. A -1 return and
                    // a SQLiteException are both only logged.
                    if (store.B().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                        c1_2 errorLogger = measurement.i;
                        v1_2.j(errorLogger);
                        errorLogger.f.c("Failed to insert default event parameters (got -1). appId", c1_2.q(appId));
                    }
                } catch (SQLiteException e) {
                    c1_2 errorLogger = measurement.i;
                    v1_2.j(errorLogger);
                    b1_2 loggedAppId = c1_2.q(appId);
                    errorLogger.f.d("Error storing default event parameters. appId", loggedAppId, e);
                }
                break;
            }
            case 16:
                a2_2 propertyService = (a2_2) this.target;
                // f() runs first; a property whose c.h() is null goes to n, any other to q, both
                // with the app descriptor in secondArg.
                propertyService.a.f();
                i6.c_2 conditionalProperty = (i6.c_2) this.firstArg;
                if (conditionalProperty.c.h() == null) {
                    propertyService.a.n(conditionalProperty, (i6.x3_2) this.secondArg);
                    break;
                } else {
                    propertyService.a.q(conditionalProperty, (i6.x3_2) this.secondArg);
                    break;
                }
            case 17: {
                a2_2 eventService = (a2_2) this.target;
                i6.o_2 event = (i6.o_2) this.firstArg;
                eventService.getClass();
                // A _cmp event whose _cis parameter is "referrer broadcast" or "referrer API" is
                // renamed to _cmpx, keeping its parameters and the other two fields.
                if ("_cmp".equals(event.a_3)) {
                    i6.n_2 eventParams = event.b;
                    if (eventParams != null && eventParams.a.size() != 0) {
                        String string = eventParams.a.getString("_cis");
                        if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                            eventService.a.c().l.c("Event has been filtered ", event.toString());
                            event = new i6.o_2("_cmpx", event.b, event.c, event.d);
                        }
                    }
                }
                String eventName = event.a_3;
                i6.x3_2 app = (i6.x3_2) this.secondArg;
                q3_2 measurementManager = eventService.a;
                q1_2 configStore = measurementManager.a_3;
                g1_2 serializer = measurementManager.g;
                q3_2.H(configStore);
                // When configStore.t reports no config for the app id, the event is logged
                // directly through q with no further processing.
                if (!configStore.t(app.a)) {
                    eventService.q(event, app);
                    break;
                } else {
                    a1_2 debugLog = measurementManager.c().n;
                    String appId = app.a;
                    debugLog.c("EES config found for", appId);
                    q1_2 loadedConfigs = measurementManager.a_3;
                    q3_2.H(loadedConfigs);
                    f0_2 ees = null;
                    // An empty app id never looks up an engine. A missing engine is logged, and
                    // the event is then logged unchanged.
                    if (!TextUtils.isEmpty(appId)) {
                        ees = (f0_2) loadedConfigs.j.get(appId);
                    }
                    if (ees != null) {
                        x0_2 eesState = null;
                        boolean applied = false;
                        try {
                            eesState = ees.c;
                            q3_2.H(serializer);
                            // Parameters are converted to a HashMap, and the name is mapped
                            // through d31.E with the two h3_2 tables, falling back to the original
                            // name when no mapping is found.
                            HashMap params = g1_2.G(event.b.h(), true);
                            String mappedName = d31.E(eventName, h3_2.k, h3_2.i);
                            applied = ees.b(new com.google.android.gms.internal.measurement.b_2(mappedName == null ? eventName : mappedName, event.d, params));
                        } catch (com.google.android.gms.internal.measurement.v0_2 e) {
                            measurementManager.c().f.d("EES error. appId, eventName", app.b, eventName);
                        }
                        // applied stays false when b returns false or throws v0_2, and in that
                        // case the original event is logged.
                        if (!applied) {
                            measurementManager.c().n.c("EES was not applied to event", eventName);
                            eventService.q(event, app);
                            break;
                        }
                        x0_2 currentState = ees.c;
                        // When the engine's two event snapshots differ, the edited one is
                        // converted and logged in place of the original; otherwise the original is
                        // logged. Every event the engine created is then logged after it.
                        if (!((com.google.android.gms.internal.measurement.b_2) currentState.c).equals((com.google.android.gms.internal.measurement.b_2) currentState.b)) {
                            measurementManager.c().n.c("EES edited event", eventName);
                            q3_2.H(serializer);
                            eventService.q(g1_2.A((com.google.android.gms.internal.measurement.b_2) eesState.c), app);
                        } else {
                            eventService.q(event, app);
                        }
                        if (!((List) ees.c.d).isEmpty()) {
                            for (com.google.android.gms.internal.measurement.b_2 createdEvent : (List<com.google.android.gms.internal.measurement.b_2>) eesState.d) {
                                measurementManager.c().n.c("EES logging created event", createdEvent.a_3);
                                q3_2.H(serializer);
                                eventService.q(g1_2.A(createdEvent), app);
                            }
                        }
                    } else {
                        measurementManager.c().n.c("EES not loaded for", appId);
                        eventService.q(event, app);
                    }
                    break;
                }
            }
            case 18:
                a2_2 logService = (a2_2) this.target;
                // f() runs before the event in firstArg is passed to j with the string in
                // secondArg.
                logService.a.f();
                logService.a.j((i6.o_2) this.firstArg, (String) this.secondArg);
                break;
            case 19:
                a2_2 userPropertyService = (a2_2) this.target;
                userPropertyService.a.f();
                i6.s3_2 userProperty = (i6.s3_2) this.firstArg;
                // Same split as case 16: a null h() goes to o, any other value to s.
                if (userProperty.h() == null) {
                    userPropertyService.a.o(userProperty, (i6.x3_2) this.secondArg);
                    break;
                } else {
                    userPropertyService.a.s(userProperty, (i6.x3_2) this.secondArg);
                    break;
                }
            case 20:
                storeAppInstanceId();
                break;
            case 21:
                sendAppInstanceId();
                break;
            case 22: {
                d3_2 measurementService = (d3_2) this.target;
                v0_2 remoteService = measurementService.d;
                // Without a service connection the parameters are not sent and only a log line
                // records it; a RemoteException during the send is likewise only logged.
                if (remoteService == null) {
                    c1_2 logger = ((v1_2) measurementService.a_3).i;
                    v1_2.j(logger);
                    logger.f.b("Failed to send default event parameters to service");
                } else {
                    try {
                        y_2.i((x3_2) this.firstArg);
                        remoteService.v0((Bundle) this.secondArg, (x3_2) this.firstArg);
                    } catch (RemoteException e) {
                        c1_2 logger = ((v1_2) measurementService.a_3).i;
                        v1_2.j(logger);
                        logger.f.c("Failed to send default event parameters to service", e);
                    }
                }
                break;
            }
            case 23:
                androidx.emoji2.text.p_2 jobRunner = (androidx.emoji2.text.p_2) this.firstArg;
                c1_2 jobLogger = (c1_2) this.secondArg;
                JobParameters jobParameters = (JobParameters) this.target;
                jobRunner.getClass();
                // Logs the completed upload before the job parameters are passed to c on
                // jobRunner.a_3.
                jobLogger.n.b("AppMeasurementJobService processed last upload request.");
                ((g3_2) jobRunner.a_3).c(jobParameters);
                break;
            case 24:
                q6.b_2 scrollBehavior = (q6.b_2) this.target;
                View appBarView = (View) this.secondArg;
                // Fling step: while the scroller still has an offset to compute, the view is moved
                // to the scroller's current Y and this same runnable is passed to j0_2.m with the
                // view. Once the scroller is done, A runs on the layout, and c is called only when
                // appBarLayout.j is set. A null view or scroller does nothing.
                if (appBarView != null) {
                    OverScroller overScroller = scrollBehavior.d;
                    if (overScroller != null) {
                        if (overScroller.computeScrollOffset()) {
                            scrollBehavior.w((CoordinatorLayout) this.firstArg, appBarView, ((q6.b_2) this.target).d.getCurrY());
                            j0_2.m(appBarView, this);
                            break;
                        } else {
                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.firstArg;
                            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) scrollBehavior;
                            AppBarLayout appBarLayout = (AppBarLayout) appBarView;
                            behavior.A(coordinatorLayout, appBarLayout);
                            if (appBarLayout.j) {
                                appBarLayout.c(appBarLayout.d(AppBarLayout.BaseBehavior.y(coordinatorLayout)));
                                break;
                            }
                        }
                    }
                }
                break;
            case 25:
                ((r6.b_2) this.target).f((View) this.firstArg, (FrameLayout) this.secondArg);
                break;
            case 26:
                ((View) this.firstArg).setLayoutParams((ViewGroup.LayoutParams) this.secondArg);
                break;
            case 27: {
                PremiumListActivity activity = (PremiumListActivity) this.target;
                try {
                    // Credentials are read from the google-apis.json asset on every run. Both
                    // requests below block this thread, and the results reach the UI only through
                    // activity.handler.
                    u_2 credentials = u_2.m(activity.getAssets().open("google-apis.json"));
                    y7.a builder = new y7.a(x5.f_2.L(), new b8.a(credentials));
                    builder.f = activity.getResources().getString(R.string.title);
                    y7.b_2 publisher = new y7.b_2(builder);
                    z_2 purchases = new z_2(publisher);
                    z_2 subscriptions = new z_2(purchases);
                    String packageName = activity.getResources().getString(R.string.package_name);
                    // The purchases.subscriptions.get call of the Android Publisher API takes
                    // package name, subscription id and purchase token, so firstArg is the product
                    // id and secondArg the token. The v2 call below needs only the package name
                    // and the same token.
                    o7.e_2 subscriptionRequest = new AndroidPublisher$Purchases$Subscriptions$Get(subscriptions, packageName, (String) this.firstArg, (String) this.secondArg);
                    ((y7.b_2) ((z_2) subscriptions.a_3).a_3).getClass();
                    SubscriptionPurchase purchase = (SubscriptionPurchase) subscriptionRequest.e();
                    z_2 purchasesV2 = new z_2(publisher);
                    a0_2 subscriptionsV2 = new a0_2(17, purchasesV2);
                    String packageNameV2 = activity.getResources().getString(R.string.package_name);
                    o7.e_2 subscriptionV2Request = new AndroidPublisher$Purchases$Subscriptionsv2$Get(subscriptionsV2, packageNameV2, (String) this.secondArg);
                    ((y7.b_2) ((z_2) subscriptionsV2.b).a_3).getClass();
                    SubscriptionPurchaseV2 subscriptionV2 = (SubscriptionPurchaseV2) subscriptionV2Request.e();
                    activity.getClass();
                    // Posts id 28 with target as the activity, firstArg as the v2 purchase and
                    // secondArg as the v1 purchase, so the default branch renders them on the
                    // handler's thread.
                    activity.handler.post(new BillingTaskRunnable(activity, subscriptionV2, purchase, 28));
                } catch (IOException | GeneralSecurityException e) {
                    // On an I/O or security failure the error is logged and androidx.activity.e_2
                    // is posted with this runnable in place of the result.
                    Log.e("APP BILLING", "Errore richiesta acquisti attivi [" + e.getMessage() + "]");
                    activity.handler.post(new androidx.activity.e_2(28, this));
                }
                break;
            }
            default:
                PremiumListActivity premiumListActivity = (PremiumListActivity) this.target;
                premiumListActivity.setContainerVisibility(0, 8);
                SubscriptionPurchaseV2 subscription = (SubscriptionPurchaseV2) this.firstArg;
                // Only the first line item is read. With no line items, or no offer details, the
                // offers are populated with nulls.
                SubscriptionPurchaseLineItem lineItem = !subscription.h().isEmpty() ? (SubscriptionPurchaseLineItem) subscription.h().get(0) : null;
                OfferDetails offerDetails = lineItem != null ? lineItem.h() : null;
                if (offerDetails != null) {
                    premiumListActivity.populateOffers(offerDetails.g(), offerDetails.h());
                } else {
                    premiumListActivity.populateOffers(null, null);
                }
                View productContainer = premiumListActivity.productContainer;
                if (productContainer != null) {
                    productContainer.setVisibility(0);
                }
                TCCApplication application = premiumListActivity.getTccApplication();
                if (application != null) {
                    // The product name comes from the ProductDetails stored in application.extras
                    // under the first product id of application.purchase. It replaces the
                    // description only when non-empty.
                    String name = ((ProductDetails) application.extras.get(application.purchase.getProducts().get(0))).getName();
                    if (premiumListActivity.descText != null && name != null && !name.isEmpty()) {
                        premiumListActivity.descText.setText(name);
                    }
                }
                if (premiumListActivity.costText != null) {
                    List offerTags = offerDetails.i();
                    String period = "";
                    // The billing period is the first entry of offerDetails.i(), or empty when
                    // there is none. An empty period leaves the validity placeholder filled with
                    // an empty string.
                    String billingPeriod = (offerTags == null || offerDetails.i().isEmpty()) ? period : (String) offerDetails.i().get(0);
                    StringBuilder costSuffix = new StringBuilder(" (");
                    String validityFormat = premiumListActivity.getResources().getString(R.string.premium_validita);
                    premiumListActivity.getClass();
                    // Three-character period: a prefix letter, a one-digit count and a unit (y, m, w or d)
                    if (!billingPeriod.isEmpty() && billingPeriod.length() == 3) {
                        // For example, "P1M" gives count 1 from the middle character and unit "M",
                        // so the singular entry [2] of i18n_mese is used, while "P3M" gives "3 "
                        // plus entry [1]. A recognized unit is lower-cased. An unknown unit keeps
                        // the raw string, and any length other than three leaves the period empty.
                        Integer count = Integer.valueOf(billingPeriod.substring(1, billingPeriod.length() - 1));
                        String unit = billingPeriod.substring(billingPeriod.length() - 1, billingPeriod.length());
                        if (unit.equals("y") || unit.equals("Y")) {
                            if (count.intValue() == 1) {
                                period = premiumListActivity.getResources().getStringArray(R.array.i18n_anno)[2];
                            } else {
                                period = count + " " + premiumListActivity.getResources().getStringArray(R.array.i18n_anno)[1];
                            }
                        } else if (unit.equals("m") || unit.equals("M")) {
                            if (count.intValue() == 1) {
                                period = premiumListActivity.getResources().getStringArray(R.array.i18n_mese)[2];
                            } else {
                                period = count + " " + premiumListActivity.getResources().getStringArray(R.array.i18n_mese)[1];
                            }
                        } else if (unit.equals("w") || unit.equals("W")) {
                            if (count.intValue() == 1) {
                                period = premiumListActivity.getResources().getStringArray(R.array.i18n_settimana)[2];
                            } else {
                                period = count + " " + premiumListActivity.getResources().getStringArray(R.array.i18n_settimana)[1];
                            }
                        } else if (unit.equals("d") || unit.equals("D")) {
                            if (count.intValue() == 1) {
                                period = premiumListActivity.getResources().getStringArray(R.array.i18n_giorno)[2];
                            } else {
                                period = count + " " + premiumListActivity.getResources().getStringArray(R.array.i18n_giorno)[1];
                            }
                        }
                        if (period.isEmpty()) {
                            period = billingPeriod;
                        } else {
                            period = period.toLowerCase();
                        }
                    }
                    // Produces " (" plus premium_validita formatted with the period, plus ")",
                    // which is appended after the price.
                    String suffix = costSuffix.append(String.format(validityFormat, period)).append(")").toString();
                    TextView costView = premiumListActivity.costText;
                    SubscriptionPurchase subscriptionPurchase = (SubscriptionPurchase) this.secondArg;
                    Long priceMicros = subscriptionPurchase.g();
                    String currencyCode = subscriptionPurchase.h();
                    premiumListActivity.getClass();
                    // Price micros are divided by one million, so 4990000 becomes 4.99, formatted
                    // with two decimals and the default locale's separator. A space and the symbol
                    // for the ISO currency code follow, then the suffix.
                    costView.setText(a3.a.u(new DecimalFormat("#0.00").format(priceMicros.longValue() / 1000000.0f), " ").append(Currency.getInstance(currencyCode).getSymbol()).toString() + suffix);
                }
                TextView dateView = premiumListActivity.dataText;
                if (dateView != null) {
                    String expiryTime = lineItem.g();
                    premiumListActivity.getClass();
                    try {
                        // A trailing Z is replaced with +0000 because the Z pattern letter expects
                        // a numeric offset. The parsed time is shown as dd/MM/yyyy HH:mm. On a
                        // parse failure the raw string is shown instead.
                        Date parsed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(expiryTime.replaceAll("Z$", "+0000"));
                        expiryTime = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(parsed);
                    } catch (Exception e) {
                        Log.e("APP BILLING", "Errore data: " + e.getLocalizedMessage());
                    }
                    dateView.setText(expiryTime);
                }
                String status = "NON ATTIVO";
                String orderId = "NON DISPONIBILE";
                if (subscription != null) {
                    if (!subscription.g().isEmpty()) {
                        // The order id shown is the text before the first "..", so "ABC..1"
                        // becomes "ABC"; an empty id leaves the "NON DISPONIBILE" default.
                        orderId = subscription.g().split("\\.{2}")[0];
                    }
                    // Only the exact state SUBSCRIPTION_STATE_ACTIVE counts as active, and any
                    // other or null state shows premium_annullato. A null subscription keeps the
                    // "NON ATTIVO" default.
                    if (subscription.i() == null || !subscription.i().equals("SUBSCRIPTION_STATE_ACTIVE")) {
                        status = premiumListActivity.getResources().getString(R.string.premium_annullato);
                    } else {
                        status = premiumListActivity.getResources().getString(R.string.premium_attivo);
                    }
                }
                TextView orderView = premiumListActivity.orderText;
                if (orderView != null) {
                    orderView.setText(orderId);
                }
                TextView statusView = premiumListActivity.statusText;
                if (statusView != null) {
                    statusView.setText(status.toUpperCase());
                }
                if (premiumListActivity.buyButton != null) {
                    // Status is compared against the same resource strings it was set from. Active
                    // shows premium_aggiorna and reveals the cancel button and note. Cancelled
                    // shows i18n_premium_button_kk and hides both. The default status shows
                    // i18n_premium_button_ok and hides only the note, leaving the cancel button as
                    // it was.
                    if (status.equals(premiumListActivity.getResources().getString(R.string.premium_attivo))) {
                        premiumListActivity.buyButton.setText(premiumListActivity.getResources().getString(R.string.premium_aggiorna).toUpperCase());
                        premiumListActivity.cancelButton.setVisibility(0);
                        premiumListActivity.noteText.setVisibility(0);
                        break;
                    } else if (status.equals(premiumListActivity.getResources().getString(R.string.premium_annullato))) {
                        premiumListActivity.buyButton.setText(premiumListActivity.getResources().getString(R.string.i18n_premium_button_kk));
                        premiumListActivity.cancelButton.setVisibility(8);
                        premiumListActivity.noteText.setVisibility(8);
                        break;
                    } else {
                        premiumListActivity.buyButton.setText(premiumListActivity.getResources().getString(R.string.i18n_premium_button_ok));
                        premiumListActivity.noteText.setVisibility(8);
                        break;
                    }
                }
                break;
        }
    }
}
