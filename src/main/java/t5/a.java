/*
 * Process-wide tracker for service bindings, created lazily with double-checked locking on a
 * volatile field. A bind records each ServiceConnection in a concurrent map keyed by itself,
 * except t0_2 instances, which bypass the map. unbindService unbinds the recorded entry and
 * removes it even when the platform unbind throws. A bind that fails or throws removes its entry
 * again.
 */
package t5;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.t0_2;

import app.messaging.util.Validator;

import binding.ServiceBinder;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import packages.PackageInfoProvider;

public final class a {
  public static final Object lock = new Object();
  public static volatile a instance;
  public final ConcurrentHashMap connections = new ConcurrentHashMap();

  public static a getInstance() {
    // The second null check inside the lock stops two racing threads from each creating an
    // instance.
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new a();
        }
      }
    }
    a tracker = instance;
    Validator.checkNotNull(tracker);
    return tracker;
  }

  public final boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
    // The caller's class name is used only in the duplicate-binding warning, and no executor is
    // passed, so this path always binds through Context.bindService.
    return bindServiceInternal(context, context.getClass().getName(), intent, connection, flags, null);
  }

  public final void unbindService(Context context, ServiceConnection connection) {
    // Unrecorded connections and t0_2 instances are unbound directly, ignoring the same three
    // exceptions.
    if (!(connection instanceof t0_2) && this.connections.containsKey(connection)) {
      try {
        ServiceConnection boundConnection = (ServiceConnection) this.connections.get(connection);
        try {
          context.unbindService(boundConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
          RuntimeException runtimeException = e;
        }
      } finally {
        this.connections.remove(connection);
      }
      return;
    }
    try {
      context.unbindService(connection);
    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
    }
  }

  public final boolean bindServiceInternal(
      Context context,
      String callerName,
      Intent intent,
      ServiceConnection connection,
      int flags,
      Executor executor) {
    String packageName;
    boolean bindResult;
    if (intent.getComponent() != null) {
      packageName = intent.getComponent().getPackageName();
      "com.google.android.gms".equals(packageName);
      try {
        // Refuse to bind into a package that is in the stopped state.
        if ((PackageInfoProvider.get(context).getPackageInfo(0, packageName).flags & 2097152)
            != 0) {
          Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch (PackageManager.NameNotFoundException e) {
      }
    }
    if (!(connection instanceof t0_2)) {
      ConcurrentHashMap concurrentHashMap = this.connections;
      // putIfAbsent returns the earlier value when the key is present; only a different object
      // under an equal key triggers the warning, and the bind goes ahead anyway.
      ServiceConnection boundConnection =
          (ServiceConnection) concurrentHashMap.putIfAbsent(connection, connection);
      if (boundConnection != null && connection != boundConnection) {
        Log.w(
            "ConnectionTracker",
            String.format(
                "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                connection, callerName, intent.getAction()));
      }
      if (executor == null) {
        executor = null;
      }
      try {
        // The executor overload is used only from API 29 on with a non-null executor; otherwise
        // the flags go to Context.bindService.
        bindResult =
            (Build.VERSION.SDK_INT >= 29) && (executor != null)
                ? ServiceBinder.bindWithExecutor(flags, context, intent, connection, executor)
                : context.bindService(intent, connection, flags);
      } catch (Throwable e) {
        // Removing the entry before rethrowing keeps a failed bind from staying recorded.
        concurrentHashMap.remove(connection, connection);
        throw e;
      }
      if (!bindResult) {
        concurrentHashMap.remove(connection, connection);
        return false;
      }
    } else {
      if (executor == null) {
        executor = null;
      }
      bindResult =
          (Build.VERSION.SDK_INT >= 29) && (executor != null)
              ? ServiceBinder.bindWithExecutor(flags, context, intent, connection, executor)
              : context.bindService(intent, connection, flags);
    }
    return bindResult;
  }
}
