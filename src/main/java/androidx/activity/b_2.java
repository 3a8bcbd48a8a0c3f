/*
 * Runs one deferred action chosen by an integer kind code, so a single Runnable type can be handed
 * to handlers or executors for many unrelated callers. The constructor stores the code and an
 * untyped target. run() switches on the code, casts the target to the type that case expects, and
 * calls into it. A target of the wrong type for its code fails with ClassCastException only when
 * run() executes. Some cases guard with a flag or a null check, so running them a second time does
 * no further work.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.analytics2.AnalyticsDispatcher;
import app.analytics2.MediaPeriodInfo;
import app.client.PreferencesQueue;
import app.persistence.TaskExecutor;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.ogury.ed.internal.l6_2;
import com.ogury.ed.internal.r1_2;
import com.tcc.android.common.media.AudioPlayerActivity;

import compat.ActivityRecreateHelper;
import compat.QueuedTask;
import compat.RecreateLifecycleCallbacks;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import mediaitem.MediaEntry;
import mediaitem.MediaEntryBuilder;
import mediaitem.MediaInfo;
import mediaitem.MetadataBuilder;

import messaging.IntentBindRequest;

import playback.SurfaceListener;

import radio.PlayerEventListener;
import radio.RadioPlayerActivity;

import registry.Registration;
import registry.RegistrationCallback;
import registry.ResultSink;

import session.LockHolder;
import session.PlayerController;
import session.PlayerEventCall;
import session.SessionRunner;
import session.SessionServiceBinder;
import session.SessionServiceConnection;

import sync.PendingCounter;

import text.HtmlFormatter;

import tracking.StateMonitor;

import tv.teads.sdk.engine.JsTracker;
import tv.teads.sdk.engine.WebViewJsEngine;

import ui.ControlPanel;
import ui.ControlsLayout;

import video.VideoSurfaceOwner;

import work.WorkScheduler;

/** Runs one of several deferred actions on a target object, picked by the kind code {@link #a_3}. */
public final class b_2 implements Runnable {
  public final int a_3;
  /**
   * Target of the action; its runtime type must match the cast made by the case for a_3.
   */
  public final Object b;

  public b_2(int kind, Object target) {
    a_3 = kind;
    b = target;
  }

  @Override
  public final void run() {
    // Any code outside 0 to 26, negative codes included, falls through to the default case.
    switch (this.a_3) {
      case 0: ((ComponentActivity) this.b).invalidateMenu(); return;
      case 1: l_2.a((l_2) this.b); return;
      case 2: ((p_2) this.b).b(); return;
      case 3: {
        Activity activity = (Activity) this.b;
        // An activity that is already finishing is left alone.
        if (!activity.isFinishing()) {
          boolean recreated = false;
          int sdk = Build.VERSION.SDK_INT;
          // From API 28 the platform recreate() is called directly and the reflective path is
          // skipped.
          if (sdk >= 28) {
            activity.recreate();
            recreated = true;
          } else {
            // On API 26 and 27 the activity is relaunched through the activity thread by reflection.
            boolean isOreo = sdk == 26 || sdk == 27;
            Method relaunch = ActivityRecreateHelper.relaunchMethod;
            // The reflective path runs only when both of these hold: the relaunch method was found
            // or is not needed, and at least one of the two stop methods was found. Otherwise
            // recreated stays false and the plain recreate() below is used.
            if ((!isOreo || relaunch != null)
                && (ActivityRecreateHelper.legacyPerformStopMethod != null || ActivityRecreateHelper.performStopMethod != null)) {
              try {
                // Any throwable from here on is swallowed by the catch below, which leaves
                // recreated false.
                Object token = ActivityRecreateHelper.tokenField.get(activity);
                if (token != null) {
                  Object activityThread = ActivityRecreateHelper.mainThreadField.get(activity);
                  if (activityThread != null) {
                    Application application = activity.getApplication();
                    // The callbacks are registered before the relaunch and a task carrying them
                    // and the token is posted to the main handler. The second post sits in the
                    // finally block, so it is queued even when the relaunch throws.
                    RecreateLifecycleCallbacks callbacks = new RecreateLifecycleCallbacks(activity);
                    application.registerActivityLifecycleCallbacks(callbacks);
                    Handler mainHandler = ActivityRecreateHelper.mainHandler;
                    mainHandler.post(new androidx.appcompat.widget.j_2(callbacks, token, 2));
                    try {
                      if (isOreo) {
                        // The array must match the reflected method's nine-parameter signature; if
                        // it does not, invoke throws and the fallback recreate() runs.
                        Object[] args = new Object[9];
                        args[0] = token;
                        args[1] = null;
                        args[2] = null;
                        args[3] = 0;
                        args[4] = Boolean.FALSE;
                        args[5] = null;
                        args[6] = null;
                        args[7] = Boolean.FALSE;
                        args[8] = Boolean.FALSE;
                        relaunch.invoke(activityThread, args);
                      } else {
                        activity.recreate();
                      }
                    } finally {
                      mainHandler.post(new androidx.appcompat.widget.j_2(application, callbacks, 3));
                    }
                    recreated = true;
                  }
                }
              } catch (Throwable ignored) {
              }
            }
          }
          // This is the fallback when the reflective path was skipped or threw. If recreate()
          // itself threw inside the try, it is called a second time here.
          if (!recreated) {
            activity.recreate();
          }
        }
        return;
      }
      case 4: {
        // The keyboard is requested for this view through the system input method manager, with
        // flags 0 (no extra request flags).
        View view = (View) this.b;
        ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
        return;
      }
      case 5:
        HtmlFormatter.format(this.b);
        throw null;
      case 6: {
        AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) this.b;
        MediaPeriodInfo info = dispatcher.currentPeriodInfo();
        // The event is dispatched before the listener set is released.
        dispatcher.sendEvent(info, 1028, new PlayerEventCall(info, 4));
        dispatcher.listeners.release();
        return;
      }
      case 7: {
        Registration registration = (Registration) this.b;
        // The released flag makes a second run a no-op, so the callback fires at most once. The
        // callback receives the value before the registration is removed from its owner's set.
        if (!registration.released) {
          RegistrationCallback callback = registration.callback;
          if (callback != null) callback.onReleased(registration.value);
          registration.owner.registrations.remove(registration);
          registration.released = true;
        }
        return;
      }
      case 8: ((ResultSink) this.b).complete(null); return;
      case 9: {
        PendingCounter counter = (PendingCounter) this.b;
        // The decrement and the zero check happen under the counter's lock, so two concurrent runs
        // cannot both observe the count reaching zero.
        synchronized (counter.lock) {
          // Once the counter is released, further runs count nothing.
          if (counter.released) return;
          // Example: pendingCount 1 becomes 0 and finish() runs. One more run takes it to -1, and
          // an IllegalStateException is recorded as the failure instead.
          if (--counter.pendingCount <= 0) {
            if (counter.pendingCount < 0) counter.failure = new IllegalStateException();
            else counter.finish();
          }
        }
        return;
      }
      case 10: {
        VideoSurfaceOwner owner = (VideoSurfaceOwner) this.b;
        Surface surface = owner.surface;
        // Each listener's player is given a null surface first, so no player still holds the
        // surface when it is released below.
        if (surface != null) {
          for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) owner.listeners) {
            listener.player.setSurface(null);
          }
        }
        SurfaceTexture surfaceTexture = owner.surfaceTexture;
        if (surfaceTexture != null) surfaceTexture.release();
        if (surface != null) surface.release();
        // Clearing both fields makes a repeated run skip the release calls.
        owner.surfaceTexture = null;
        owner.surface = null;
        return;
      }
      case 11: {
        SessionServiceBinder binder = (SessionServiceBinder) this.b;
        SessionServiceConnection connection = binder.serviceConnection;
        // Unbinding happens only while a connection is held, and the field is cleared so a second
        // run does not unbind again. Pending items are cleared either way.
        if (connection != null) {
          binder.context.unbindService(connection);
          binder.serviceConnection = null;
        }
        binder.pending.items.clear();
        return;
      }
      case 12:
        // Waits until no other thread holds the lock.
        synchronized (((LockHolder) this.b).lock) {
        }
        return;
      case 13: ((SessionRunner) this.b).execute(); return;
      case 14: ((ControlPanel) this.b).refresh(false); return;
      case 15: ((ControlsLayout) this.b).refreshLayout(); return;
      case 16: {
        WorkScheduler scheduler = (WorkScheduler) this.b;
        // The scheduler is wrapped in a queued task and run on the scheduler's own executor, not
        // on the calling thread.
        QueuedTask task = new QueuedTask(28, scheduler);
        ((TaskExecutor) scheduler.executor).execute(task);
        return;
      }
      case 17: AnalyticsCollector.v((AnalyticsCollector) this.b); return;
      case 18: ((StateMonitor) this.b).update(false); return;
      case 19: {
        PreferencesQueue prefsQueue = (PreferencesQueue) this.b;
        // Locking the deque stops other threads from changing it while it is joined and written.
        // Each item is followed by the separator, the last one included: items "a" and "b" with
        // separator "," are stored as "a,b,".
        synchronized ((ArrayDeque) prefsQueue.items) {
          SharedPreferences.Editor editor = ((SharedPreferences) prefsQueue.preferences).edit();
          String key = (String) prefsQueue.key;
          StringBuilder builder = new StringBuilder();
          for (String item : (ArrayDeque<String>) prefsQueue.items) {
            builder.append(item);
            builder.append((String) prefsQueue.separator);
          }
          // commit() writes synchronously, and it does so while the deque lock is still held.
          editor.putString(key, builder.toString()).commit();
        }
        return;
      }
      case 20: {
        IntentBindRequest request = (IntentBindRequest) this.b;
        Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " Releasing WakeLock.");
        // Completing the task with a null result releases whatever is waiting on it, once the
        // warning has been logged.
        request.taskSource.setResult(null);
        return;
      }
      case 21: l6_2.a((l6_2) this.b); return;
      case 22: r1_2.a((r1_2) this.b); return;
      case 23: {
        AudioPlayerActivity activity = (AudioPlayerActivity) this.b;
        try {
          // get() blocks until the controller future completes. A failed future or an interrupt is
          // only logged; the player stays unset and nothing plays.
          PlayerController player = (PlayerController) activity.mediaController.get();
          activity.audioPlayer = player;
          if (player != null) {
            // A single item with the fixed id "media-1" is built from the activity's URL, artist,
            // title and background image. It is set, prepared and started before the view is
            // attached to the player.
            MediaEntryBuilder entryBuilder = new MediaEntryBuilder();
            entryBuilder.mediaId = "media-1";
            entryBuilder.uri = Uri.parse(activity.mediaUrl);
            MetadataBuilder metadataBuilder = new MetadataBuilder();
            metadataBuilder.artist = activity.artistInfo;
            metadataBuilder.title = activity.titleInfo;
            metadataBuilder.artworkUri = Uri.parse(activity.backgroundImageUrl);
            entryBuilder.metadata = new MediaInfo(metadataBuilder);
            MediaEntry entry = entryBuilder.build();
            activity.audioPlayer.setMediaItem(entry);
            activity.audioPlayer.prepare();
            activity.audioPlayer.play();
            activity.playerView.setPlayer(activity.audioPlayer);
          }
        } catch (ExecutionException invError) {
          Log.e("Nimbus", "MediaController ExecutionException: " + invError.getLocalizedMessage());
        } catch (InterruptedException execError) {
          Log.e("Nimbus", "MediaController InterruptedException: " + execError.getLocalizedMessage());
        }
        return;
      }
      case 24: {
        RadioPlayerActivity ra = (RadioPlayerActivity) this.b;
        try {
          // get() blocks here too, and a failure or an interrupt is only logged.
          PlayerController player = (PlayerController) ra.controllerFuture.get();
          ra.player = player;
          if (player != null) {
            // The listener is created once and kept on the activity, so later runs reuse the same
            // instance.
            if (ra.mediaListener == null) {
              ra.mediaListener = new PlayerEventListener(ra);
            }
            player.addListener(ra.mediaListener);
            // If playback is already running when the controller arrives, the activity's status is
            // updated at once.
            if (ra.player.isPlaying()) {
              ra.updateStatus(3);
            }
          } else {
            Log.e("Nimbus MEDIA3 Activity", "Errore lettura MediaController");
          }
        } catch (ExecutionException invError) {
          Log.e("Nimbus MEDIA3 Activity", "MediaController ExecutionException: " + invError.getLocalizedMessage());
        } catch (InterruptedException execError) {
          Log.e("Nimbus MEDIA3 Activity", "MediaController InterruptedException: " + execError.getLocalizedMessage());
        }
        return;
      }
      case 25:
        tv.teads.android.exoplayer2.analytics.AnalyticsCollector.k0((tv.teads.android.exoplayer2.analytics.AnalyticsCollector) this.b);
        return;
      case 26: JsTracker.g((JsTracker) this.b); return;
      default: WebViewJsEngine.e((WebViewJsEngine) this.b); return;
    }
  }
}
