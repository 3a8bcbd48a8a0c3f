package app.messaging.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.common.internal.b0_2;
import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.internal.ads.ok1;
import com.google.android.gms.internal.measurement.b_2;
import com.nielsen.app.sdk.f_2;
import com.nielsen.app.sdk.g1_2;
import com.nielsen.app.sdk.g_2;
import com.nielsen.app.sdk.m_2;
import com.nielsen.app.sdk.n_2;
import com.nielsen.app.sdk.p_2;
import com.nielsen.app.sdk.r0_2;
import com.nielsen.app.sdk.s_2;
import com.nielsen.app.sdk.v1_2;
import com.nielsen.app.sdk.x_2;
import com.tcc.android.common.video.VideoFragment;

import auth.AuthToken;
import auth.AuthTokenStatus;
import ads.callback.AcceptingCallback;
import ads.callback.IoBiCallback;
import callback.MissingEncoderException;
import concurrent.TaskWaiter;
import content.ColorUtils;
import events.HandlerListener;
import events.HandlerState;
import events.ListenerFilter;
import events.StateHandler;
import mapping.FieldAccess;
import mapping.Node;
import mapping.NodeContext;
import mapping.ValueList;
import mapping.ValueMap;
import messaging.ImageFetcher;
import messaging.NotificationHelper;
import app.model.LineUpRecord;
import notification.LongTextStyle;
import notification.NotificationBuilder;
import notification.PictureStyle;
import proto.StreamEncoderContext;
import tasks.PendingTask;
import tasks.PendingTaskSource;
import text.StringJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskHolder implements StateHandler {
    // selects which of the behaviours below an instance has
    public int kind;
    /**
     * Meaning depends on kind: the error JSONArray for kind 13, the value of f_2.t for kind 12,
     * the Node for kind 3, the executor for kind 11, or the expected return type, token string or
     * encoder map when built with the four-argument constructor.
     */
    public Object first;
    /**
     * Second slot: for instance the r0_2 for kind 13, the single-thread executor for kind 12, the
     * ListenerFilter for kind 3, the Context for kind 11, or the method name, expiry timestamp or
     * second map for the four-argument form.
     */
    public Object second;
    /**
     * Third slot: the shared f_2 for kinds 12 and 13, the z_2 message parameters for kind 11, the
     * NodeContext for kind 3, the target object for kind 4, or the parameter types, token status
     * or AcceptingCallback for the four-argument form.
     */
    public Object third;


    /**
     * Stores the three values as given with no checks; this is the form that findMethod and
     * invokeMethod (return type, method name, parameter types), build (token, expiry, status) and
     * encode (encoder map, second map, callback) read from, and its kind is whatever t the caller
     * passes.
     */
    public TaskHolder(Object firstValue, Object secondValue, Object file, int t) {
        kind = t;
        first = firstValue;
        second = secondValue;
        third = file;
    }

    /**
     * Pre-fills the slots each kind needs; kinds 6, 9 and 10 leave all three slots null, and any
     * kind not listed gets two fresh b_2 values and an empty list.
     */
    public TaskHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                third = new ArrayList();
                break;
            case 9:

                break;
            case 6:

                break;
            case 10:
                break;
            case 14:
                // Kind 14 starts with an empty LineUpRecord in second and an empty list in third,
                // leaving first null.
                second = new LineUpRecord();
                third = new ArrayList();
                break;
            default:
                first = new b_2("", 0L, null);
                second = new b_2("", 0L, null);
                third = new ArrayList();
        }
    }

    /**
     * Wires an instance to a shared f_2; kind 13 is the error-ping mode, and every other kind
     * takes the default branch, whose slot layout is what afterFlush expects for kind 12.
     */
    public TaskHolder(int kind, f_2 _dataStore) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.third = _dataStore;
                this.first = new JSONArray();
                // The r0_2 is built from the same f_2 that third holds, so both work on one shared
                // object.
                this.second = new r0_2((f_2) this.third);
                break;
            default:
                this.first = null;
                this.third = _dataStore;
                this.first = ((f_2) this.third).t;
                // A single-thread executor runs submitted g_2 jobs one after another; afterFlush
                // checks that it is still running before each submit.
                second = Executors.newSingleThreadExecutor();

        }

    }


    /**
     * Kind 1 keeps the given b_2 in first and a clone of it in second, so later changes to one do
     * not show in the other, plus an empty list in third for clone to copy.
     */
    public TaskHolder(b_2 bound) {
        kind = 1;
        this.first = bound;
        second = ((b_2) first).clone();
        third = new ArrayList();
    }

    /**
     * Kind 11 for showNotification: first is the executor used for the image download, second the
     * Context, third the message parameters.
     */
    public TaskHolder(Context context, z_2 params, ExecutorService executor) {
        kind = 11;
        this.first = executor;
        this.second = context;
        this.third = params;
    }

    /**
     * Kind 3 for handle: starts with the default filter and context, so only the node has to be
     * supplied.
     */
    public TaskHolder(Node root) {
        kind = 3;
        second = ListenerFilter.DEFAULT;
        third = NodeContext.DEFAULT;
        this.first = root;
    }

    /**
     * Kind 4 for addFieldValue and copyMappings: two empty ValueMaps collect values and the given
     * object receives them.
     */
    public TaskHolder(Object arraySlot) {
        kind = 4;
        first = new ValueMap();
        second = new ValueMap();
        this.third = arraySlot;
    }

    /**
     * Kind 15 holds a video fragment with a log TextView and its ScrollView; none of the methods
     * here read them.
     */
    public TaskHolder(VideoFragment videoFragment, TextView logView, ScrollView scrollView) {
        kind = 15;
        third = videoFragment;
        first = logView;
        second = scrollView;
    }

    /**
     * Same as new TaskHolder(6), which leaves all three slots null.
     */
    public TaskHolder() {
        this(6);

    }


    /**
     * Called by flushErrorPings once every queued entry has been handled; for kind 12 it instead
     * checks the table in first and may schedule another pass.
     */
    public final void afterFlush() {
        switch (kind) {
            case 12:
                p_2 sTable = (p_2) this.first;
                if (sTable != null) {
                    long mItemCount = 0;
                    // Reads the count under the table's own lock so it sees the value other
                    // threads wrote; the submit happens after the lock is released.
                    synchronized (sTable) {
                        mItemCount = sTable.g;
                    }
                    // A positive count means rows remain, so one more g_2 job built with this
                    // instance is queued; the submit is skipped once the executor is shut down or
                    // terminated, since a standard executor would reject it then.
                    if (mItemCount > 0) {
                        ((f_2) this.third).f('D', "SESSION table is NOT empty yet");
                        if (((ExecutorService) this.second) != null
                                && !((ExecutorService) this.second).isShutdown()
                                && !((ExecutorService) this.second).isTerminated()) {
                            ((ExecutorService) this.second).submit(new g_2(1, this));
                        }
                    } else {
                        ((f_2) this.third).f('D', "SESSION table is now empty");
                    }
                } else {
                    ((f_2) this.third).f('E', "No cache object available to asynchronously process SESSION table");
                }
                break;
            // Other kinds, the error-ping mode among them, replace first with a new empty array so
            // entries already sent are not sent again on the next flush; a null first is left
            // null.
            default:
                if ((JSONArray) this.first != null) {
                    this.first = new JSONArray();
                }
                break;
        }
    }

    /**
     * For kind 1 returns a deep copy: the b_2 in first and every b_2 in the third list are cloned,
     * so the copy shares no b_2 with this; other kinds go to Object.clone, a shallow field copy.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        switch (kind) {
            case 1:
                // The constructor fills the copy's second with a clone of that new first, so
                // second is rebuilt from first rather than copied from this.second.
                TaskHolder bOutput = new TaskHolder(((b_2) first).clone());
                // Each element is cloned into the new list in the same order; a list of three
                // records gives the copy three fresh records.
                for (b_2 r : (List<b_2>) third) {
                    ((List<b_2>) bOutput.third).add(r.clone());
                }
                return bOutput;
            default:
                return super.clone();
        }
    }

    /**
     * Formats one m_2 record as a comma-separated line and passes it to the f_2 in third with 'D';
     * each record type gets its own fixed tag number in the third column, so type 1 with data
     * "play", time 1000 and extra 5 gives "play, 1000, 7, 5".
     */
    public final void logSessionRecord(m_2 record) {
        int type = record.c;
        long time = record.d;
        long extra = record.h;
        String data = record.g;
        String entry;
        // Types 6, 7, 10, 11 and 13 to 19, and any other value not listed, fall to the default and
        // produce nothing.
        switch (type) {
            case 0:
                entry = StringJoiner.withLong("close, ", time, ", 15, ").append(extra).toString();
                break;
            case 1:
                entry = data + ", " + time + ", 7, " + extra;
                break;
            case 2:
                entry = StringJoiner.withLong("stop, ", time, ", 8, ").append(extra).toString();
                break;
            case 3:
                entry = data + ", " + time + ", 3, " + extra;
                break;
            case 4:
                entry = data + ", " + time + ", 5, " + extra;
                break;
            case 5:
                entry = data + ", " + time + ", 6, " + extra;
                break;
            case 8:
                entry = StringJoiner.withLong("end, ", time, ", 4, ").append(extra).toString();
                break;
            case 9:
                entry = data + ", " + time + ", 9, " + extra;
                break;
            // Type 12 prints true only when data equals the fixed URI string ignoring case; null
            // or empty data prints false, so the check never throws, giving for example "false,
            // 1000, 12, 5".
            case 12:
                entry = String.valueOf(data != null && !data.isEmpty() ? data.equalsIgnoreCase("nielsenappsdk://1") : false)
                        + ", " + time + ", 12, " + extra;
                break;
            case 20:
                entry = StringJoiner.withLong("staticEnd, ", time, ", 16, ").append(extra).toString();
                break;
            default:
                entry = "";
                break;
        }
        // An empty line means a type with no format, so nothing is passed on.
        if (!entry.isEmpty()) {
            ((f_2) this.third).f('D', "Record from session table: ".concat(entry));
        }
    }

    /**
     * Adds one error to the queue in first and then sends the whole queue; returns true when the
     * error was queued or merged, and false when the object is null, a Description key holds an
     * empty value, first is null, or an exception is caught.
     */
    public final boolean reportError(JSONObject obj) {
        boolean skip = false;
        // A null object is refused before any field is read.
        if (obj == null) {
            ((f_2) this.third).f('W', "Could not send immediate error pings as the error info  JSONObject is null!");
            return false;
        } else {
            try {
                String errorDescription = "";
                int errorCode = 0;
                // A missing Code defaults to 0, so every code-less error merges into the same
                // queued entry.
                if (obj.has("Code")) {
                    errorCode = obj.getInt("Code");
                }
                // A missing Description key is accepted and leaves the text empty; an empty value
                // under the key stops the call with false.
                if (obj.has("Description")) {
                    errorDescription = obj.getString("Description");
                    if (errorDescription == null || errorDescription.isEmpty()) {
                        ((f_2) this.third).f('W', "Could not send immediate error pings as the error description in the error info  JSONObject is null or empty!");
                        return false;
                    }
                }

                // Timestamp2 and Timestamp3 start at 0 and Count at 1; they fill in as the same
                // code repeats.
                JSONObject entry = new JSONObject();
                entry.put("Code", errorCode);
                entry.put("Description", errorDescription);
                entry.put("Timestamp", v1_2.d());
                entry.put("Timestamp2", 0);
                entry.put("Timestamp3", 0);
                entry.put("Count", 1);
                // With no array in first nothing can be queued, and the method falls through to
                // return false.
                if (this.first != null) {
                    int i = 0;
                    while (true) {
                        if (i >= ((JSONArray) first).length()) {
                            break;
                        }
                        JSONObject jsonObject = ((JSONArray) this.first).getJSONObject(i);
                        if (jsonObject != null) {
                            // Entries are matched by code only; the first match is updated in
                            // place and the new entry is dropped.
                            if (entry.getInt("Code") == jsonObject.getInt("Code")) {
                                // Shifts the three timestamps so they keep the last three
                                // occurrences: stored 30, 20, 10 with count 3 and a new 40 become
                                // 40, 30, 20 with count 4; the order of these puts matters, since
                                // each reads the value the next one overwrites.
                                jsonObject.put("Timestamp3", jsonObject.getLong("Timestamp2"));
                                jsonObject.put("Timestamp2", jsonObject.getLong("Timestamp"));
                                jsonObject.put("Timestamp", entry.getLong("Timestamp"));
                                jsonObject.put("Description", entry.getString("Description"));
                                jsonObject.put("Count", jsonObject.getInt("Count") + 1);
                                skip = true;
                                break;
                            }
                        }
                        ++i;
                    }
                    // Both branches flush the whole queue at once, so a repeated error is sent
                    // again carrying its updated count and newest description.
                    if (!skip) {
                        ((JSONArray) this.first).put(entry);
                        flushErrorPings();
                        return true;
                    } else {
                        flushErrorPings();
                        return true;
                    }
                }
            } catch (JSONException e) {
                ((f_2) this.third).i(e, 'W', "Immediate Error Ping sending failed because of a JSONException.");
            } catch (Exception e) {
                ((f_2) this.third).i(e, 'W', "Immediate Error Ping sending failed because of an Exception.");
            }

            // Reached only after a caught exception or when first is null.
            return false;
        }
    }

    /**
     * Builds the URL for one queued entry; returns an empty string for a null entry, when the
     * f_2's s field is null, or when the dictionary or r is null. Missing keys in the entry raise
     * JSONException, which flushErrorPings catches.
     */
    public final String buildErrorPingUrl(JSONObject jsonObject) throws JSONException {
        String immErrPingUrl = "";
        if (jsonObject != null) {
            int code = jsonObject.getInt("Code");
            int count = jsonObject.getInt("Count");
            long timestamp = jsonObject.getLong("Timestamp");
            long timestamp2 = jsonObject.getLong("Timestamp2");
            long timestamp3 = jsonObject.getLong("Timestamp3");
            String description = jsonObject.getString("Description");
            x_2 appConfig = ((f_2) this.third).s;
            if (appConfig == null) {
                ((f_2) this.third).f('E', "There is no AppConfig object. Hence Immediate Error Ping can't be parsed.");
                return immErrPingUrl;
            } else {
                v1_2 appUtil = ((f_2) this.third).r;
                g1_2 dictionary = appConfig.t;
                if (dictionary != null && appUtil != null) {
                    StringBuilder errorMsg = new StringBuilder();
                    // Joins the fields in a fixed order: code 3, count 4, timestamps 40, 30 and 20
                    // and description "Oops" give "code=3,count=4,t1=40,t2=30,t3=20,msg=Oops".
                    errorMsg.append("code=").append(code).append(",count=").append(count).append(",").append("t1=").append(timestamp)
                            .append(",").append("t2=").append(timestamp2).append(",").append("t3=").append(timestamp3).append(",")
                            .append("msg=").append(description);
                    // Both values are handed to the dictionary's r under their keys before the
                    // nol_errorURL value is looked up, and this order is repeated for each entry
                    // in turn.
                    dictionary.r("nol_errorMessage", errorMsg.toString());
                    dictionary.r("nol_bldv", appUtil.V());
                    StringBuilder sbImmErrPingUrl = (new StringBuilder(b0_2.p(dictionary.w(dictionary.u("nol_errorURL")))));
                    // v1_2.A() is appended after what b0_2.p returned; the 'I' message with the
                    // finished URL is passed on only when the result is non-empty.
                    sbImmErrPingUrl.append(v1_2.A());
                    immErrPingUrl = sbImmErrPingUrl.toString();
                    if (!immErrPingUrl.isEmpty()) {
                        ((f_2) this.third).f('I', "Immediate ErrorPing generated and parsed : (%s)", immErrPingUrl);
                    }
                } else {
                    ((f_2) this.third).f('E', "There is no dictionary or utils object. Hence Immediate Error Ping can't be parsed.");
                }
            }
        }

        return immErrPingUrl;
    }

    /**
     * Acts only for delayed events whose listener passes the filter in second; otherwise returns
     * false without touching the node.
     */
    @Override
    public final boolean handle(HandlerState state, HandlerListener _Listener, boolean isDelayed) {
        if (!isDelayed) {
            return false;
        }
        if (!((ListenerFilter) this.second).matches(_Listener)) {
            return false;
        }
        try {
            // The outcome is whatever FeedParser.awaitNode returns for the context in third and
            // the node in first; it may block and be interrupted.
            return FeedParser.awaitNode((NodeContext) this.third, (Node) this.first);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared, so callers further
            // up still see it, and reports false.
            Thread.currentThread().interrupt();
            return false;
        }
    }


    /**
     * Only the expiry in second is required; the token string in first and the status in third may
     * be null. Without an expiry the message reads "Missing required properties:
     * tokenExpirationTimestamp".
     */
    public final AuthToken build() {
        String missing = "";



        if (second == null) {
            missing = missing + " tokenExpirationTimestamp";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        // The casts need first to be a String, second a Long and third an AuthTokenStatus, or a
        // ClassCastException is thrown.
        return new AuthToken((String) first, (Long) second, (AuthTokenStatus) third);
    }

    /**
     * Encodes one object into the stream with the encoder registered for its class in the map in
     * first; a null object writes nothing and throws nothing.
     */
    public final void encode(Object object, ByteArrayOutputStream outputStream) throws IOException {
        Map encoders = (Map) this.first;
        StreamEncoderContext context = new StreamEncoderContext(outputStream, encoders, (Map) second, (AcceptingCallback) this.third);
        if (object != null) {
            // The lookup uses the exact runtime class as the map key, so an object whose class has
            // no entry of its own fails even if a superclass has one.
            IoBiCallback encoder = (AcceptingCallback) encoders.get(object.getClass());
            if (encoder == null) {
                // An unregistered class stops encoding with MissingEncoderException before
                // anything for this object is written.
                throw new MissingEncoderException("No encoder for " + object.getClass());
            }
            encoder.call(object, context);
        }
    }

    // only public methods whose return type fits the expected one are used
    public final Method findMethod(Class<?> cls) {
        // Looks up the method of cls named by second with the parameter types in third; null is
        // returned when second is null or no such method exists.
        Method res = null;
        if (this.second != null) {
            try {
                Method method = cls.getMethod((String) this.second, (Class[]) this.third);

                // Bit 1 of the modifiers is Modifier.PUBLIC, tested on the method found.
                if ((method.getModifiers() & 1) == 0) {
                    method = null;
                }
                res = method;
                if (res != null) {
                    Class<?> cls2 = (Class<?>) this.first;
                    // A null first accepts any return type; otherwise a method returning Object is
                    // refused when first is String, while one returning String passes when first
                    // is Object.
                    if (cls2 != null && !cls2.isAssignableFrom(res.getReturnType())) {
                        res = null;
                    }

                }


            } catch (NoSuchMethodException e) {
                // the method is optional; null is returned
            }
        }
        return res;
    }

    /**
     * Sends every queued error: each entry becomes a URL and is handed to a new s_2, then
     * afterFlush resets the queue. It returns early, sending nothing and keeping the queue, when
     * the f_2's s or r is null, n_2.f.c() is false or r.S() is true.
     */
    public final void flushErrorPings() {
        try {
            if (((f_2) this.third).s == null) {
                ((f_2) this.third).f('W', "Could not send immediate error pings as AppConfig object is null!");
                return;
            }

            v1_2 appUtil = ((f_2) this.third).r;
            if (appUtil == null) {
                ((f_2) this.third).f('W', "Could not send immediate error pings as AppUtil object is null!");
                return;
            }

            if (!n_2.f.c()) {
                ((f_2) this.third).f('W', "Could not send immediate error pings as network is not available!");
                return;
            }

            if (appUtil.S()) {
                ((f_2) this.third).f('W', "Could not send immediate error pings as AppSDK is disabled!");
                return;
            }

            // A null queue means there is nothing to send, and afterFlush is not called.
            if ((JSONArray) this.first != null) {
                for (int i = 0; i < ((JSONArray) this.first).length(); i++) {
                    String immErrPingUrl = this.buildErrorPingUrl(((JSONArray) this.first).getJSONObject(i));
                    s_2 errorPingTask = new s_2(this);
                    // The result of e only chooses which message is passed on; a failed entry is
                    // not kept apart, since afterFlush resets the whole queue after the loop.
                    if (errorPingTask.e(immErrPingUrl)) {
                        ((f_2) this.third).f('D', "Immediate Error Ping request successfully placed on async queue");
                    } else {
                        ((f_2) this.third).f('W', "Failed placing Immediate Error Ping request on async queue! ");
                    }
                }
                // Runs only after the loop has finished; an exception part way through skips it,
                // so the entries stay queued for the next flush.
                this.afterFlush();
            }
        } catch (Exception e) {
            ((f_2) this.third).j(e, 6, "Immediate Error Ping sending failed because of an Exception.");
        }

    }

    /**
     * Calls the method found by findMethod on target with args and returns its result; a null
     * target throws NullPointerException from getClass.
     */
    public final Object invokeMethod(Object[] args, Object target) {
        try {
            Method m = this.findMethod(target.getClass());
            if (m == null) {
                // A missing or non-matching method is a hard failure here, unlike
                // invokeMethodQuietly.
                throw new AssertionError("Method " + (String) this.second + " not supported for object " + target);
            } else {
                try {
                    return m.invoke(target, args);
                } catch (IllegalAccessException e) {
                    // The IllegalAccessException is kept as the cause so its stack trace is not
                    // lost.
                    AssertionError error = new AssertionError("Unexpectedly could not call: " + m);
                    error.initCause(e);
                    throw error;
                }
            }
        } catch (InvocationTargetException e) {
            // rethrow throws the InvocationTargetException itself unchecked, not its target
            // exception; the throw keyword only satisfies the compiler, since rethrow never
            // returns.
            throw rethrow(e);
        }
    }

    /**
     * Same lookup as invokeMethod, but a missing method or an IllegalAccessException is ignored
     * and nothing is returned.
     */
    public final void invokeMethodQuietly(Object[] args, Object target) {
        try {
            Method m = this.findMethod(target.getClass());
            if (m != null) {
                try {
                    m.invoke(target, args);
                } catch (IllegalAccessException e) {

                }
            }

        } catch (InvocationTargetException e) {
            // Runtime exceptions thrown by the called method pass through unchanged; checked
            // exceptions and errors are wrapped in an AssertionError with the original as cause.
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else {
                AssertionError error = new AssertionError("Unexpected exception");
                error.initCause(cause);
                throw error;
            }
        }

    }

    /**
     * Appends value2 to the list kept for the field in the map in second, creating the list with
     * the given element type on first use; values keep their insertion order for copyMappings.
     */
    public final void addFieldValue(Field value, Class<?> type, Serializable value2) {
        ValueList arr = (ValueList) ((Map) this.second).get(value);
        if (arr == null) {
            arr = new ValueList(type);
            ((Map) this.second).put(value, arr);
        }

        // Each call passes to ok1.h whether its type is the same Class object as the one the list
        // was created with.
        ok1.h(type == arr.type);
        arr.values.add(value2);
    }

    /**
     * Converts each collected list into an array of its element type: entries of the map in first
     * are put into third, treated as a Map, under their keys, and entries of the map in second are
     * written to those fields of third through FieldAccess.set.
     */
    public final void copyMappings() {
        Iterator iterator = ((Map) this.first).entrySet().iterator();
        Object element;
        Object key;
        ValueList arr;

        // Each list is converted anew, so calling this twice writes fresh arrays holding the same
        // values.
        while (iterator.hasNext()) {
            element = iterator.next();
            Map.Entry it = (Map.Entry) element;
            key = it.getKey();
            arr = (ValueList) it.getValue();
            ((Map) this.third).put(key, FeedParser.toTypedArray(arr.values, arr.type));
        }

        iterator = ((Map) this.second).entrySet().iterator();
        while (iterator.hasNext()) {
            element = iterator.next();
            Map.Entry it = (Map.Entry) element;
            key = it.getKey();
            arr = (ValueList) it.getValue();
            FieldAccess.set((Field) key, third, FeedParser.toTypedArray(arr.values, arr.type));
        }


    }

    /**
     * Builds and posts a notification from the message parameters in third; returns true when one
     * was posted or m is true for gcm.n.noui, and false without posting when the app's process is
     * in the foreground and the screen is not locked.
     */
    public final boolean showNotification() {
        if (((z_2) this.third).m("gcm.n.noui")) {
            return true;
        } else {
            boolean isForegroundActive = false;
            boolean isLockScreenEnabled = ((KeyguardManager) ((Context) this.second).getSystemService("keyguard")).inKeyguardRestrictedInputMode();
            // The foreground check runs only when the keyguard is not restricting input; on a
            // locked screen the notification is always built and posted.
            if (!isLockScreenEnabled) {
                int pid = android.os.Process.myPid();
                ActivityManager am = (ActivityManager) ((Context) this.second).getSystemService("activity");
                List processes = am.getRunningAppProcesses();
                if (processes != null) {
                    Iterator iterator = processes.iterator();

                    while (true) {
                        if (!iterator.hasNext()) {
                            isForegroundActive = false;
                            break;
                        }

                        ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                        if (processInfo.pid == pid) {
                            // Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; any
                            // other value for this process, or no entry for it, counts as
                            // background.
                            isForegroundActive = processInfo.importance == 100;
                            break;
                        }
                    }
                }
            }

            if (isForegroundActive) {
                return false;
            } else {
                // The image download starts here, on the executor in first, so it runs while the
                // rest of the notification is assembled; a malformed URL is logged and the
                // notification goes out without an image.
                String imageUrl = ((z_2) this.third).y("gcm.n.image");
                ImageFetcher imageDownload = null;
                if (!TextUtils.isEmpty(imageUrl)) {
                    try {
                        URL imageUrl2 = new URL(imageUrl);
                        imageDownload = new ImageFetcher(imageUrl2);
                    } catch (MalformedURLException e) {
                        Log.w("FirebaseMessaging", "Not downloading image, bad URL: " + imageUrl);
                    }
                }
                if (imageDownload != null) {
                    ExecutorService executor = (ExecutorService) this.first;
                    PendingTaskSource source = new PendingTaskSource();
                    imageDownload.future = executor.submit(new com.google.android.exoplayer2.video.b_2(imageDownload, 9, source));
                    // The task from PendingTaskSource is what the end of this method waits on.
                    imageDownload.task = source.task;
                }

                Context context = (Context) this.second;
                z_2 params = (z_2) this.third;
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                Bundle metaData = null;
                try {
                    // Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled;
                    // a missing bundle is replaced by Bundle.EMPTY so later getString and getInt
                    // calls return their defaults.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
                    if (applicationInfo != null) {
                        metaData = applicationInfo.metaData;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w("FirebaseMessaging", "Couldn't get own application info: " + e);
                }
                if (metaData == null) {
                    metaData = Bundle.EMPTY;
                }

                String channelId = params.y("gcm.n.android_channel_id");
                channelLookup: {
                    try {
                        // Apps targeting an SDK below 26 get no channel id at all; otherwise the
                        // requested channel, then the manifest default, is used if it already
                        // exists, and failing both the fallback channel is used, being created
                        // when missing.
                        if (context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion < 26) {
                            channelId = null;
                            break channelLookup;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        channelId = null;
                        break channelLookup;
                    }
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    if (!TextUtils.isEmpty(channelId)) {
                        if (notificationManager.getNotificationChannel(channelId) != null) {
                            break channelLookup;
                        }
                        Log.w("FirebaseMessaging",
                                "Notification Channel requested (" + channelId
                                + ") has not been created by the app. Manifest configuration, or default, value will be used.");
                    }
                    channelId = metaData.getString("com.google.firebase.messaging.default_notification_channel_id");
                    if (!TextUtils.isEmpty(channelId)) {
                        if (notificationManager.getNotificationChannel(channelId) != null) {
                            break channelLookup;
                        }
                        Log.w("FirebaseMessaging",
                                "Notification Channel set in AndroidManifest.xml has not been created by the app. Default value will be used.");
                    } else {
                        Log.w("FirebaseMessaging",
                                "Missing Default Notification Channel metadata in AndroidManifest. Default value will be used.");
                    }
                    channelId = "fcm_fallback_notification_channel";
                    if (notificationManager.getNotificationChannel("fcm_fallback_notification_channel") == null) {
                        int labelId = context.getResources()
                                .getIdentifier("fcm_fallback_notification_channel_label", "string", context.getPackageName());
                        String label;
                        // getIdentifier returns 0 when the resource is absent, so the label falls
                        // back to the fixed name.
                        if (labelId == 0) {
                            Log.e("FirebaseMessaging",
                                    "String resource \"fcm_fallback_notification_channel_label\" is not found. Using default string channel name.");
                            label = "Misc";
                        } else {
                            label = context.getString(labelId);
                        }
                        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
                        notificationManager.createNotificationChannel(new NotificationChannel("fcm_fallback_notification_channel", label,
                                3));
                    }
                }

                String appPackage = context.getPackageName();
                Resources resources = context.getResources();
                PackageManager appPackageManager = context.getPackageManager();
                // Title and body are read through x with the app's resources and package; an empty
                // value leaves that part unset, and a body also gets a long-text style holding a
                // length-limited copy.
                NotificationBuilder builder = new NotificationBuilder(context, channelId);
                String title = params.x(resources, appPackage, "gcm.n.title");
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                String body = params.x(resources, appPackage, "gcm.n.body");
                if (!TextUtils.isEmpty(body)) {
                    builder.setText(body);
                    LongTextStyle textStyle = new LongTextStyle();
                    textStyle.text = NotificationBuilder.limitLength(body);
                    builder.setStyle(textStyle);
                }

                String iconName = params.y("gcm.n.icon");
                int iconId;
                iconLookup: {
                    // Icons are tried in order: the named drawable, the named mipmap, the manifest
                    // default, the app's own icon, then the platform's default app icon; each
                    // candidate must be non-zero and pass NotificationHelper.isValidIcon.
                    if (!TextUtils.isEmpty(iconName)) {
                        iconId = resources.getIdentifier(iconName, "drawable", appPackage);
                        if (iconId != 0 && NotificationHelper.isValidIcon(resources, iconId)) {
                            break iconLookup;
                        }
                        iconId = resources.getIdentifier(iconName, "mipmap", appPackage);
                        if (iconId != 0 && NotificationHelper.isValidIcon(resources, iconId)) {
                            break iconLookup;
                        }
                        Log.w("FirebaseMessaging", "Icon resource " + iconName + " not found. Notification will use default icon.");
                    }
                    iconId = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0);
                    if (iconId == 0 || !NotificationHelper.isValidIcon(resources, iconId)) {
                        try {
                            iconId = appPackageManager.getApplicationInfo(appPackage, 0).icon;
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.w("FirebaseMessaging", "Couldn't get own application info: " + e);
                        }
                    }
                    if (iconId == 0 || !NotificationHelper.isValidIcon(resources, iconId)) {
                        iconId = android.R.drawable.sym_def_app_icon;
                    }
                }
                Notification notification = builder.notification;
                notification.icon = iconId;

                String sound = params.y("gcm.n.sound2");
                if (TextUtils.isEmpty(sound)) {
                    sound = params.y("gcm.n.sound");
                }
                Uri soundUri;
                if (TextUtils.isEmpty(sound)) {
                    soundUri = null;
                } else if (!"default".equals(sound) && resources.getIdentifier(sound, "raw", appPackage) != 0) {
                    soundUri = Uri.parse("android.resource://" + appPackage + "/raw/" + sound);
                } else {
                    soundUri = RingtoneManager.getDefaultUri(2);
                }
                if (soundUri != null) {
                    builder.setSoundUri(soundUri);
                }

                String clickAction = params.y("gcm.n.click_action");
                Intent intent;
                // A click action becomes a package-bound intent with FLAG_ACTIVITY_NEW_TASK
                // (268435456); without one, a link opens with ACTION_VIEW, and without either the
                // app's launch intent is used, which may be null.
                if (!TextUtils.isEmpty(clickAction)) {
                    intent = new Intent(clickAction);
                    intent.setPackage(appPackage);
                    intent.setFlags(268435456);
                } else {
                    Uri link = params.s();
                    if (link != null) {
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setPackage(appPackage);
                        intent.setData(link);
                    } else {
                        intent = appPackageManager.getLaunchIntentForPackage(appPackage);
                        if (intent == null) {
                            Log.w("FirebaseMessaging", "No activity found to launch app");
                        }
                    }
                }
                PendingIntent contentIntent;
                if (intent == null) {
                    contentIntent = null;
                } else {
                    // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
                    // instance of the target are cleared rather than a new one being stacked.
                    intent.addFlags(67108864);
                    // pass on the message data without the notification keys
                    Bundle extras = new Bundle((Bundle) params.a_3);
                    // Loops over the original bundle's keys while removing from the copy, so the
                    // key set being iterated is never changed.
                    for (String key : ((Bundle) params.a_3).keySet()) {
                        if (key.startsWith("google.c.") || key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                            extras.remove(key);
                        }
                    }
                    intent.putExtras(extras);
                    if (params.m("google.c.a.e")) {
                        intent.putExtra("gcm.n.analytics_data", params.B());
                    }
                    // Each PendingIntent takes a new request code from the shared counter so it
                    // does not replace an earlier one; 1140850688 is FLAG_ONE_SHOT combined with
                    // FLAG_IMMUTABLE.
                    contentIntent = PendingIntent.getActivity(context, NotificationHelper.requestCodes.incrementAndGet(), intent, 1140850688);
                }
                builder.contentIntent = contentIntent;

                PendingIntent deleteIntent;
                // A dismiss broadcast is set up only when m is true for google.c.a.e; it wraps the
                // dismiss intent inside a MESSAGING_EVENT intent aimed at the receiver component
                // named here.
                if (!params.m("google.c.a.e")) {
                    deleteIntent = null;
                } else {
                    Intent dismissIntent = new Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(params.B());
                    deleteIntent = PendingIntent.getBroadcast(context, NotificationHelper.requestCodes.incrementAndGet(),
                            new Intent("com.google.firebase.MESSAGING_EVENT")
                            .setComponent(new ComponentName(context, "com.google.firebase.iid.FirebaseInstanceIdReceiver"))
                            .putExtra("wrapped_intent", dismissIntent), 1140850688);
                }
                if (deleteIntent != null) {
                    notification.deleteIntent = deleteIntent;
                }

                String colorValue = params.y("gcm.n.color");
                Integer color;
                colorLookup: {
                    // A colour string such as "#FF0000" is parsed first; an invalid one falls
                    // through to the manifest colour resource, and with neither no colour is set.
                    if (!TextUtils.isEmpty(colorValue)) {
                        try {
                            color = Color.parseColor(colorValue);
                            break colorLookup;
                        } catch (IllegalArgumentException e) {
                            Log.w("FirebaseMessaging", "Color is invalid: " + colorValue + ". Notification will use default color.");
                        }
                    }
                    int colorId = metaData.getInt("com.google.firebase.messaging.default_notification_color", 0);
                    if (colorId != 0) {
                        try {
                            color = ColorUtils.getColor(context, colorId);
                        } catch (Resources.NotFoundException e) {
                            Log.w("FirebaseMessaging", "Cannot find the color resource referenced in AndroidManifest.");
                            color = null;
                        }
                    } else {
                        color = null;
                    }
                }
                if (color != null) {
                    builder.color = color;
                }
                // Flag 16 is FLAG_AUTO_CANCEL, set unless the sticky key is true, so tapping
                // removes the notification by default.
                builder.setFlag(16, !params.m("gcm.n.sticky"));
                builder.localOnly = params.m("gcm.n.local_only");
                String ticker = params.y("gcm.n.ticker");
                if (ticker != null) {
                    builder.notification.tickerText = NotificationBuilder.limitLength(ticker);
                }

                Integer priority = params.n("gcm.n.notification_priority");
                // Values outside -2 to 2 are dropped with a warning rather than clamped; a
                // priority of 3 leaves the builder's default priority.
                if (priority != null && (priority.intValue() < -2 || priority.intValue() > 2)) {
                    Log.w("FirebaseMessaging",
                            "notificationPriority is invalid " + priority + ". Skipping setting notificationPriority.");
                    priority = null;
                }
                if (priority != null) {
                    builder.priority = priority;
                }
                Integer visibility = params.n("gcm.n.visibility");
                // Visibility must be -1, 0 or 1; anything else is ignored with a warning.
                if (visibility != null && (visibility.intValue() < -1 || visibility.intValue() > 1)) {
                    Log.w("NotificationParams", "visibility is invalid: " + visibility + ". Skipping setting visibility.");
                    visibility = null;
                }
                if (visibility != null) {
                    builder.visibility = visibility;
                }
                Integer notificationCount = params.n("gcm.n.notification_count");
                // A negative count is ignored; zero is kept as a badge count.
                if (notificationCount != null && notificationCount.intValue() < 0) {
                    Log.w("FirebaseMessaging",
                            "notificationCount is invalid: " + notificationCount + ". Skipping setting notificationCount.");
                    notificationCount = null;
                }
                if (notificationCount != null) {
                    builder.badgeCount = notificationCount;
                }

                // An event time turns on the timestamp display and replaces the notification's
                // when.
                Long eventTime = params.w();
                if (eventTime != null) {
                    builder.showWhen = true;
                    notification.when = eventTime;
                }
                long[] vibrate = params.z();
                if (vibrate != null) {
                    notification.vibrate = vibrate;
                }
                int[] light = params.p();
                if (light != null) {
                    int argb = light[0];
                    int onMs = light[1];
                    int offMs = light[2];
                    Notification lit = builder.notification;
                    lit.ledARGB = argb;
                    lit.ledOnMS = onMs;
                    lit.ledOffMS = offMs;
                    // FLAG_SHOW_LIGHTS (1) is set only when both durations are non-zero and
                    // cleared otherwise, leaving other flags untouched; on 500 ms with off 0
                    // clears it.
                    lit.flags = (onMs != 0 && offMs != 0 ? 1 : 0) | lit.flags & ~1;
                }
                // Bits 1, 2 and 4 are DEFAULT_SOUND, DEFAULT_VIBRATE and DEFAULT_LIGHTS; the
                // assignment below replaces any earlier defaults.
                int defaults = params.m("gcm.n.default_sound") ? 1 : 0;
                if (params.m("gcm.n.default_vibrate_timings")) {
                    defaults |= 2;
                }
                if (params.m("gcm.n.default_light_settings")) {
                    defaults |= 4;
                }
                Notification defaulted = builder.notification;
                defaulted.defaults = defaults;
                // Default lights also need FLAG_SHOW_LIGHTS, so it is set even when no explicit
                // light timing was given.
                if ((defaults & 4) != 0) {
                    defaulted.flags |= 1;
                }

                String tag = params.y("gcm.n.tag");
                // Without a tag, uptime in milliseconds makes the tag unique so each message gets
                // its own notification; a fixed tag with id 0 replaces the earlier notification
                // carrying the same tag.
                String notificationTag = TextUtils.isEmpty(tag) ? "FCM-Notification:" + SystemClock.uptimeMillis() : tag;
                if (imageDownload != null) {
                    try {
                        PendingTask task = imageDownload.task;
                        Checks.notNull(task);
                        // Waits at most 5 seconds for the image started earlier; on failure,
                        // interruption or timeout the notification is posted without it.
                        Bitmap bitmap = (Bitmap) TaskWaiter.waitFor(task, 5L, TimeUnit.SECONDS);
                        builder.setLargeIcon(bitmap);
                        PictureStyle pictureStyle = new PictureStyle();
                        IconCompat compat;
                        if (bitmap == null) {
                            compat = null;
                        } else {
                            compat = new IconCompat(1);
                            compat.b = bitmap;
                        }
                        pictureStyle.picture = compat;
                        // largeIconSet true with a null largeIcon records an explicit null for the
                        // style instead of leaving it unset, while the builder keeps the bitmap
                        // set just above.
                        pictureStyle.largeIcon = null;
                        pictureStyle.largeIconSet = true;
                        builder.setStyle(pictureStyle);
                    } catch (ExecutionException e) {
                        Log.w("FirebaseMessaging", "Failed to download image: " + e.getCause());
                    } catch (InterruptedException e) {
                        Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it");
                        // close is called on the fetcher whenever the wait is cut short; after an
                        // interrupt the flag is set again for callers.
                        imageDownload.close();
                        Thread.currentThread().interrupt();
                    } catch (TimeoutException e) {
                        Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it");
                        imageDownload.close();
                    }
                }

                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Showing notification");
                }

                ((NotificationManager) ((Context) this.second).getSystemService("notification")).notify(notificationTag, 0, builder.build());

                // True also after an image failure, since the notification is still posted.
                return true;
            }
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the checked
        // exception escapes; the RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }


}
