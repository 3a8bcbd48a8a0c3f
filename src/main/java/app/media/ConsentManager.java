/*
 * Holds eight untyped slots, first through eighth, which the constructors fill with different
 * kinds of state. Each method casts those slots back to the types that one particular constructor
 * stored, so a method only works on an instance built by the matching constructor. The roles are
 * building and sending a session ping from a dictionary, caching media source factories by content
 * type, assembling signal maps from values loaded in the background, building a media item, and
 * routing consent-form web actions. buildBaseSignals and buildExtendedSignals read a second
 * instance stored in second, whose seventh and eighth slots create() fills with pending tasks.
 */
package app.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.exoplayer.dash.DashMediaSource;

import com.google.android.gms.internal.ads.a21;
import com.google.android.gms.internal.ads.b21;
import com.google.android.gms.internal.ads.c21;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.cn;
import com.google.android.gms.internal.ads.d20;
import com.google.android.gms.internal.ads.d31;
import com.google.android.gms.internal.ads.dc_2;
import com.google.android.gms.internal.ads.f0_2;
import com.google.android.gms.internal.ads.fl;
import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.h71;
import com.google.android.gms.internal.ads.ip;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.lb_2;
import com.google.android.gms.internal.ads.ls0;
import com.google.android.gms.internal.ads.n61;
import com.google.android.gms.internal.ads.oq1;
import com.google.android.gms.internal.ads.pb_2;
import com.google.android.gms.internal.ads.pi;
import com.google.android.gms.internal.ads.qq1;
import com.google.android.gms.internal.ads.r50;
import com.google.android.gms.internal.ads.s30;
import com.google.android.gms.internal.ads.sb_2;
import com.google.android.gms.internal.ads.uq1;
import com.google.android.gms.internal.ads.v11;
import com.google.android.gms.internal.ads.w11;
import com.google.android.gms.internal.ads.yw0;
import com.google.android.gms.internal.ads.z11;
import com.google.android.gms.internal.measurement.h3_2;
import com.nielsen.app.sdk.f_2;
import com.nielsen.app.sdk.g1_2;
import com.nielsen.app.sdk.p_2;
import com.nielsen.app.sdk.v1_2;
import com.nielsen.app.sdk.x_2;
import com.tcc.android.sampdorianews.R;

import app.billing.task.BillingTaskRunnable;
import app.billing.task.CalendarDayStyle;
import app.messaging.util.ActionDispatcher;
import app.messaging.util.ActionHandler;
import app.messaging.util.ConsentError;
import app.messaging.util.ConsentForm;
import app.messaging.util.ConsentFormActivity;
import app.messaging.util.ConsentTask;
import app.messaging.util.FormLoadListener;
import app.ui.BaseAdActivity;
import app.ui.ConsentCallbacksHolder;
import app.ui.ConsentDialogController;
import async.TaskRunner;
import common.ValueProvider;
import concurrent.HandlerExecutor;
import datasource.DataSourceProvider;
import extractor.ExtractorProvider;
import reflect.ReflectiveProvider;
import styles.Styleables;
import tasks.PendingTask;
import theme.AttrResolver;
import webview.WebViewBridge;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class ConsentManager implements ActionHandler {
    /**
     * Slots whose meaning depends on which constructor ran; every method casts them without
     * checks, so reading a non-null slot as the wrong type throws ClassCastException.
     */
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
    public Object eighth;
    public Object first;
    public Object second;

    /**
     * Used by create(): stores the context, executor and four dependencies in first through sixth,
     * and leaves seventh and eighth null until create() assigns the two tasks.
     */
    public ConsentManager(Context context, ExecutorService executorService, v11 signalSource, w11 signalConfig, a21 primaryDefaults, b21 secondaryDefaults) {
        this.first = context;
        this.second = executorService;
        this.third = signalSource;
        this.fourth = signalConfig;
        this.fifth = primaryDefaults;
        this.sixth = secondaryDefaults;
    }

    /**
     * Stores the eight values positionally and unchecked, for callers that supply whatever shape a
     * later method expects.
     */
    public ConsentManager(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, Object fifthValue, Object sixthValue, Object seventhValue, Object eighthValue) {
        first = firstValue;
        second = secondValue;
        third = thirdValue;
        fourth = fourthValue;
        fifth = fifthValue;
        sixth = sixthValue;
        seventh = seventhValue;
        eighth = eighthValue;
    }

    /**
     * Leaves first and second null, so until they are assigned, buildMediaItem yields an item with
     * id "" and a null local configuration, using the empty list in fifth and the value in eighth.
     */
    public ConsentManager() {
        third = new f0_2(12);
        fourth = new r50();
        fifth = Collections.emptyList();
        sixth = h71.e;
        seventh = new f0_2(25);
        eighth = cn.a;
    }

    /**
     * The steps must run in this order because each later provider is built from earlier ones:
     * fifth uses third, seventh uses third, fifth and sixth, and eighth uses fourth, seventh and
     * sixth. second points back to this instance.
     */
    public ConsentManager(d20 component, Context context, String value) {
        second = this;
        this.first = component;
        this.third = qq1.a(context);
        this.fourth = qq1.a(value);
        uq1 contextProvider = (uq1) this.third;
        d20 parent = (d20) this.first;
        uq1 l0 = parent.l0;
        fifth = new yw0(contextProvider, l0, parent.m0);
        uq1 sharedProvider = oq1.b(new ls0(l0, 9));
        sixth = sharedProvider;
        uq1 middleProvider = oq1.b(new s30(contextProvider, parent.d, parent.A, (uq1) fifth, sharedProvider, h3_2.g, parent.k, 8));
        seventh = middleProvider;
        uq1 valueProvider = (uq1) this.fourth;
        eighth = oq1.b(new s30(parent.A, contextProvider, valueProvider, middleProvider, sharedProvider, parent.k, parent.y, 9));
    }

    /**
     * Used by sendSessionPing. third through seventh start as empty strings, and second gets a
     * dictionary only when appApi, its s field and that field's t are all non-null; otherwise
     * second stays null and sendSessionPing does nothing and returns false.
     */
    public ConsentManager(f_2 appApi) {
        third = "";
        fourth = "";
        fifth = "";
        sixth = "";
        seventh = "";
        g1_2 dictionary = null;
        eighth = null;
        this.first = appApi;
        if (appApi != null) {
            x_2 config = appApi.s;
            if (config != null) {
                g1_2 source = config.t;
                if (source != null) {
                    dictionary = new g1_2(appApi, source);
                }
            }
        }
        second = dictionary;
    }

    public ConsentManager(Context context) {
        // Reads the calendar style attributes once; every resource id falls back to 0 when the
        // attribute is absent, and index 6 supplies the color list rather than a style.
        TypedArray array = context.obtainStyledAttributes(AttrResolver.resolve(context, R.attr.materialCalendarStyle,
                com.google.android.material.datepicker.k_2.class.getCanonicalName()), Styleables.materialCalendar);
        first = CalendarDayStyle.fromResource(context, array.getResourceId(3, 0));
        seventh = CalendarDayStyle.fromResource(context, array.getResourceId(1, 0));
        second = CalendarDayStyle.fromResource(context, array.getResourceId(2, 0));
        third = CalendarDayStyle.fromResource(context, array.getResourceId(4, 0));
        ColorStateList list = d31.e(context, array, 6);
        fourth = CalendarDayStyle.fromResource(context, array.getResourceId(8, 0));
        fifth = CalendarDayStyle.fromResource(context, array.getResourceId(7, 0));
        sixth = CalendarDayStyle.fromResource(context, array.getResourceId(9, 0));
        Paint paint = new Paint();
        // eighth is a Paint whose color is the default color of the list read at index 6.
        eighth = paint;
        paint.setColor(list.getDefaultColor());
        // Recycled only after every read, since a recycled TypedArray must not be read again.
        array.recycle();
    }

    /**
     * Cache state for loadSourceFactory: second maps content type to provider, null results
     * included, and fourth records the types whose provider is non-null. fifth is not set here, so
     * loadSourceFactory hands null as the data source provider unless fifth is assigned first.
     */
    public ConsentManager(ExtractorProvider extractors) {
        this.first = extractors;
        second = new HashMap<>();
        fourth = new HashSet<>();
        third = new HashMap<>();
    }

    /**
     * When the flag b on the signalConfig is set, runs z11(…, 0) on the executor and keeps the
     * task in seventh. Otherwise seventh becomes an already-completed task holding fifth's zza()
     * value. z11(…, 1) is submitted in either case and kept in eighth, and each submitted task
     * gets the same listener type. buildExtendedSignals later reads seventh and buildBaseSignals
     * reads eighth.
     */
    public static ConsentManager create(Context context, ExecutorService executorService, v11 signalSource, w11 signalConfig) {
        ConsentManager consentManager = new ConsentManager(context, executorService, signalSource, signalConfig, new a21(), new b21());
        if (((w11) consentManager.fourth).b) {
            PendingTask firstTask = TaskRunner.submit(new z11(consentManager, 0), (Executor) consentManager.second);
            firstTask.addListener((Executor) consentManager.second, new lb_2(21, consentManager));
            consentManager.seventh = firstTask;
        } else {
            consentManager.seventh = TaskRunner.completed(((c21) consentManager.fifth).zza());
        }
        PendingTask secondTask = TaskRunner.submit(new z11(consentManager, 1), (Executor) consentManager.second);
        secondTask.addListener((Executor) consentManager.second, new lb_2(21, consentManager));
        consentManager.eighth = secondTask;
        return consentManager;
    }

    /**
     * Writes the device values and the first-party id values into the dictionary, takes the v1_2.s
     * snapshot, builds the ping, and then restores the dictionary from that snapshot. Returns true
     * only when a session URL and an uploader exist and the generated ping is non-empty.
     */
    public final boolean sendSessionPing() {
        f_2 appApi = (f_2) this.first;
        boolean sent = false;
        if (appApi != null) {
            v1_2 device = appApi.r;
            if (second != null && device != null) {
                g1_2 dictionary = (g1_2) second;
                dictionary.r("nol_deviceId", device.f());
                dictionary.r("nol_bldv", device.V());
                dictionary.r("nol_veid", device.j());
                dictionary.r("nol_useroptout", appApi.a() ? "true" : "");
                // seventh keeps the string form of v1_2.d(), which serves as the access-time
                // fallback below.
                seventh = String.valueOf(v1_2.d());
                String accessTime;
                // Chooses the access time. With an empty id in third, the access time is that same
                // empty string. Otherwise it is fifth, or seventh when fifth is null. For example,
                // third "abc" with fifth null gives eighth the value just stored in seventh.
                if (((String) this.third).isEmpty()) {
                    accessTime = (String) this.third;
                } else {
                    accessTime = (String) fifth;
                    if (accessTime == null) {
                        accessTime = (String) seventh;
                    }
                }
                eighth = accessTime;
                dictionary.r("nol_fpid", (String) this.third);
                dictionary.r("nol_fpidCreateTime", (String) fourth);
                dictionary.r("nol_fpidAccessTime", (String) eighth);
                dictionary.r("nol_fpidLastEMMPingTime", (String) sixth);
                HashMap saved = v1_2.s(dictionary);
                v1_2.v(appApi, dictionary);
                String sessionUrl = dictionary.u("nol_sessionURL");
                p_2 uploader = appApi.t;
                // With no URL or no uploader, nothing is sent and sent stays false, but the
                // dictionary is still restored below.
                if (sessionUrl != null && !sessionUrl.isEmpty() && uploader != null) {
                    String ping = dictionary.w(sessionUrl);
                    if (!ping.isEmpty()) {
                        uploader.c(1, -1, 14, v1_2.d(), ping, "GET", null);
                        appApi.f('D', "Session ping generated");
                        sent = true;
                    } else {
                        appApi.f('D', "Unable to generate Session ping !");
                        // An empty ping also clears the access time kept in eighth.
                        eighth = null;
                    }
                }
                // Restore the dictionary values saved before the ping was built
                v1_2.w(dictionary, saved);
            }
        }
        return sent;
    }

    /**
     * Returns the provider for a content type and caches the result, null included. Types 0 to 3
     * map to the DASH, SmoothStreaming, HLS and RTSP factories, type 4 uses this instance, and any
     * other value gives null. The three optional modules are looked up by class name, so a missing
     * module yields null instead of an error. For example, type 2 without the HLS module caches
     * null, leaves fourth unchanged, and every later call returns that null from the map without a
     * new lookup.
     */
    public final ValueProvider loadSourceFactory(int contentType) {
        // containsKey rather than a null check on get, because null results are cached and must
        // count as hits.
        if (((Map) second).containsKey(contentType)) {
            return (ValueProvider) ((Map) second).get(contentType);
        }
        DataSourceProvider dataSourceProvider = (DataSourceProvider) fifth;
        ValueProvider provider = null;
        if (contentType == 0) {
            // Reading a static field forces the factory class to load
            int unusedField = DashMediaSource.Factory.h;
            // DASH is referenced directly, so its class must be on the classpath, unlike types 1
            // to 3.
            Class<? extends SourceFactory> factoryClass = DashMediaSource.Factory.class.asSubclass(SourceFactory.class);
            provider = new SourceFactoryProvider(factoryClass, dataSourceProvider, 0);
        } else if (contentType == 1) {
            try {
                Class<? extends SourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory")
                        .asSubclass(SourceFactory.class);
                provider = new SourceFactoryProvider(factoryClass, dataSourceProvider, 1);
            } catch (ClassNotFoundException e) {
                // Optional module is not on the classpath
            }
        } else if (contentType == 2) {
            try {
                Class<? extends SourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource$Factory")
                        .asSubclass(SourceFactory.class);
                provider = new SourceFactoryProvider(factoryClass, dataSourceProvider, 2);
            } catch (ClassNotFoundException e) {
                // Optional module is not on the classpath
            }
        } else if (contentType == 3) {
            try {
                Class<? extends SourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory")
                        .asSubclass(SourceFactory.class);
                // RTSP is wrapped in ReflectiveProvider without the data source provider, unlike
                // types 0 to 2.
                provider = new ReflectiveProvider(1, factoryClass);
            } catch (ClassNotFoundException e) {
                // Optional module is not on the classpath
            }
        } else if (contentType == 4) {
            // Type 4 passes this instance in place of a factory class.
            provider = new SourceFactoryProvider(this, dataSourceProvider, 3);
        }
        ((Map) second).put(contentType, provider);
        if (provider != null) {
            ((Set) fourth).add(contentType);
        }
        return provider;
    }

    /**
     * Starts from buildBaseSignals and adds gai, did, dst and doo. These come from the result of
     * the task in the other instance's seventh when that task has succeeded, and otherwise from
     * the defaults' zza(), which is evaluated either way. It then adds nt and the visibility
     * values when their sources in fifth and sixth are present.
     */
    public final HashMap buildExtendedSignals() {
        w11 config = (w11) this.first;
        ConsentManager manager = (ConsentManager) this.second;
        Map signals = buildBaseSignals();
        c21 defaults = (c21) manager.fifth;
        PendingTask infoTask = (PendingTask) manager.seventh;
        ca_2 info = defaults.zza();
        if (infoTask.isSuccessful()) {
            info = (ca_2) infoTask.getResult();
        }
        Boolean bool = config.b;
        HashMap map = (HashMap) signals;
        map.put("gai", bool);
        map.put("did", info.y0());
        map.put("dst", info.t0().a);
        map.put("doo", info.q0());
        lb_2 networkMonitor = (lb_2) fifth;
        if (networkMonitor != null) {
            long networkType = -1L;
            // Reads the capabilities under the lb_2 class lock. The checks run in priority order:
            // VPN (transport 4) gives 2, Wi-Fi (1) gives 1, and cellular (0) gives 0. A VPN over
            // Wi-Fi therefore reports 2, and no capabilities or another transport leaves -1.
            synchronized (lb_2.class) {
                NetworkCapabilities networkCapabilities = (NetworkCapabilities) networkMonitor.b;
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(4)) {
                        networkType = 2L;
                    } else if (((NetworkCapabilities) networkMonitor.b).hasTransport(1)) {
                        networkType = 1L;
                    } else if (((NetworkCapabilities) networkMonitor.b).hasTransport(0)) {
                        networkType = 0L;
                    }
                }
            }
            map.put("nt", networkType);
        }
        dc_2 visibility = (dc_2) sixth;
        if (visibility != null) {
            // vs is b minus a while d is set, else -1. For example, a 1000 and b 4000 with d set
            // gives 3000.
            map.put("vs", visibility.d ? visibility.b - visibility.a : -1L);
            dc_2 tracker = (dc_2) sixth;
            long visibleFor = tracker.c;
            // Resetting c to -1 after reading it means each value is reported once; a second call
            // reports -1 unless c has been set again.
            tracker.c = -1L;
            map.put("vf", visibleFor);
        }
        return map;
    }

    /**
     * Builds an item whose id is first or "" when first is null. A local configuration is built
     * from the Uri in second, the list in fifth and sixth only when that Uri is non-null.
     */
    public final ip buildMediaItem() {
        Uri uri = (Uri) this.second;
        fl localConfig;
        if (uri != null) {
            localConfig = new fl(uri, (List) fifth, (n61) sixth);
        } else {
            localConfig = null;
        }
        String mediaId = (String) this.first;
        String id = mediaId == null ? "" : mediaId;
        return new ip(id, new pb_2(0), localConfig, new pi(), jt.y, (cn) this.eighth);
    }

    /**
     * Shared by buildExtendedSignals. Reads the result of the task in the other instance's eighth
     * when that task has succeeded, and otherwise uses the defaults' zza(), so a task that is
     * still running or has failed falls back silently.
     */
    public final Map buildBaseSignals() {
        HashMap map = new HashMap<>();
        w11 config = (w11) this.first;
        ConsentManager manager = (ConsentManager) this.second;
        c21 defaults = (c21) manager.sixth;
        PendingTask infoTask = (PendingTask) manager.eighth;
        ca_2 fallback = defaults.zza();
        ca_2 info = infoTask.isSuccessful() ? (ca_2) infoTask.getResult() : fallback;
        map.put("v", config.a);
        map.put("gms", config.c);
        map.put("int", info.z0());
        map.put("up", ((sb_2) fourth).a);
        // A fresh Throwable records the call stack at the moment the map is built.
        map.put("t", new Throwable());
        g0_2 timings = (g0_2) seventh;
        // The eight timing entries appear only when seventh holds timings; otherwise the map has
        // just v, gms, int, up and t.
        if (timings != null) {
            map.put("tcq", timings.b);
            map.put("tpq", timings.c);
            map.put("tcv", timings.d);
            map.put("tpv", timings.e);
            map.put("tchv", timings.f);
            map.put("tphv", timings.g);
            map.put("tcc", timings.h);
            map.put("tpc", timings.i);
        }
        return map;
    }

    /**
     * Parses the action and args query parameters, either of which is null when absent. It hands
     * them, with this instance first and the WebViewBridge in sixth second, to a task run on the
     * dispatcher's executor, so the handling happens off the caller's thread.
     */
    public final void dispatchConsentAction(String str) {
        Log.d("UserMessagingPlatform", "Receive consent action: ".concat(String.valueOf(str)));
        Uri parse = Uri.parse(str);
        String queryParameter = parse.getQueryParameter("action");
        String queryParameter2 = parse.getQueryParameter("args");
        ActionHandler[] handlers = new ActionHandler[]{this, (WebViewBridge) sixth};
        ActionDispatcher dispatcher = (ActionDispatcher) fifth;
        BillingTaskRunnable billingTaskRunnable = new BillingTaskRunnable(queryParameter, queryParameter2, handlers, 12, 0);
        dispatcher.executor.execute(billingTaskRunnable);
    }

    /**
     * Returns true for the four known actions and false for any other, so the caller can tell
     * handled actions from unknown ones.
     */
    @Override
    public final boolean handleWebAction(String str, JSONObject jSONObject) {
        ConsentForm consentForm;
        ConsentCallbacksHolder consentCallbacksHolder;
        ConsentDialogController consentDialogController;
        switch (str) {
            case "load_complete": {
                consentForm = (ConsentForm) seventh;
                // getAndSet(null) lets the load listener fire at most once, even if load_complete
                // arrives again.
                FormLoadListener loadListener = (FormLoadListener) consentForm.loadListener.getAndSet(null);
                if (loadListener != null) {
                    loadListener.onFormLoaded(consentForm);
                }
                return true;
            }
            case "dismiss": {
                String optString = jSONObject.optString("status");
                // Either branch takes the dismiss listener with getAndSet(null), so only the first
                // dismiss reaches the callbacks. The five recognized statuses store consent_status
                // 3 before the form is reloaded, and any other status, including a missing one
                // read as "", builds an error instead.
                switch (optString) {
                    case "CONSENT_SIGNAL_NON_PERSONALIZED_ADS":
                    case "personalized":
                    case "CONSENT_SIGNAL_SUFFICIENT":
                    case "CONSENT_SIGNAL_PERSONALIZED_ADS":
                    case "non_personalized":
                        consentForm = (ConsentForm) seventh;
                        consentForm.onActionReceived();
                        consentCallbacksHolder = (ConsentCallbacksHolder) consentForm.dismissListener.getAndSet(null);
                        if (consentCallbacksHolder == null) {
                            break;
                        }
                        consentForm.consentStore.preferences.edit().putInt("consent_status", 3).apply();
                        consentDialogController = consentCallbacksHolder.callbacks;
                        BaseAdActivity.loadConsentForm(consentDialogController.host, consentDialogController.activity);
                        break;
                    default:
                        consentForm = (ConsentForm) seventh;
                        ConsentError consentError = new ConsentError(1, "We are getting something wrong with the webview.");
                        consentForm.onActionReceived();
                        consentCallbacksHolder = (ConsentCallbacksHolder) consentForm.dismissListener.getAndSet(null);
                        if (consentCallbacksHolder == null) {
                            break;
                        }
                        consentError.toFormError();
                        consentDialogController = consentCallbacksHolder.callbacks;
                        BaseAdActivity.loadConsentForm(consentDialogController.host, consentDialogController.activity);
                        break;
                }
                return true;
            }
            case "browser": {
                String optString2 = jSONObject.optString("url");
                if (TextUtils.isEmpty(optString2)) {
                    Log.d("UserMessagingPlatform", "Action[browser]: empty url.");
                }
                Uri parse = Uri.parse(optString2);
                if (parse.getScheme() == null) {
                    Log.d("UserMessagingPlatform", "Action[browser]: empty scheme: ".concat(String.valueOf(optString2)));
                }
                // A URL with no app to open it raises ActivityNotFoundException, which is logged
                // instead of propagated.
                try {
                    ((ConsentFormActivity) second).startActivity(new Intent("android.intent.action.VIEW", parse));
                } catch (ActivityNotFoundException e) {
                    Log.d("UserMessagingPlatform", "Action[browser]: can not open url: ".concat(String.valueOf(optString2)), e);
                }
                return true;
            }
            case "configure_app_assets": {
                // Runs the asset configuration on the executor kept in fourth, off the caller's
                // thread.
                ConsentTask consentTask = new ConsentTask(this, 1);
                ((Executor) this.fourth).execute(consentTask);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final Executor getExecutor() {
        Handler handler = (Handler) this.third;
        Objects.requireNonNull(handler);
        return new HandlerExecutor(1, handler);
    }
}
