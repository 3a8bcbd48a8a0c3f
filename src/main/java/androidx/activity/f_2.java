/*
 * Runs one of several deferred callbacks chosen by the kind in a: each constructor fills the kind,
 * an int index and up to two objects, and run casts those objects to what the chosen branch
 * expects. The branches deliver activity results, report intent sender failures and permission
 * results, forward events, bind a module view, notify emoji init callbacks, pass an intent to a
 * command handler, post a foreground notification and hand a view to a BottomSheetBehavior.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.work.impl.foreground.SystemForegroundService;

import binding.ModuleViewBinder;

import callbacks.CallbackRelay;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import compat.BinderHolder;

import di.scoped.Delegate;

import dispatch.CommandHandler;

import permissions.PermissionResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Any kind above 7 falls into the BottomSheetBehavior branch.
 */
public final class f_2 implements Runnable {
    public int a;
    public final Object c;
    public final int b;
    public final Object d;

    /**
     * Both four-argument constructors fill the same fields and differ only in parameter order.
     */
    public f_2(Object first, int index, Object second, int kind) {
        this.a = kind;
        this.c = first;
        this.b = index;
        this.d = second;
    }

    public f_2(Object first, Object second, int index, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.b = index;
    }

    /**
     * Wraps the one callback in a list; a null callback throws NullPointerException with this
     * message.
     */
    public f_2(androidx.emoji2.text.j_2 callback, int state) {
        this((List) Arrays.asList(Objects.requireNonNull(callback, "initCallback cannot be null")), state, (Throwable) null);
    }

    public f_2(int state, ArrayList callbacks) {
        this(callbacks, state, (Throwable) null);
    }

    /**
     * Fixes the kind to 5 and copies the list, so later changes to the caller's list do not reach
     * run; a null list throws.
     */
    public f_2(List list, int state, Throwable throwable) {
        this.a = 5;
        if (list == null) {
            throw new NullPointerException("initCallbacks cannot be null");
        }
        this.d = new ArrayList(list);
        this.b = state;
        this.c = throwable;
    }

    /**
     * The target goes into d and the intent into c, the slots case 6 reads them from.
     */
    public f_2(Object target, Intent intent, int index) {
        this.a = 6;
        this.d = target;
        this.c = intent;
        this.b = index;
    }

    @Override
    public final void run() {
        int kind = this.a;
        int i = 0;
        Object first = this.c;
        int index = this.b;
        Object second = this.d;
        switch (kind) {
            case 0:
                // Finds the key registered for this request code in b; without a key nothing
                // happens.
                androidx.activity.result.h_2 registry = (g_2) first;
                Object result = ((Delegate) second).target;
                String key = (String) registry.b.get(index);
                if (key != null) {
                    androidx.activity.result.f_2 entry = (androidx.activity.result.f_2) registry.f.get(key);
                    if (entry != null) {
                        androidx.activity.result.c_2 callback = entry.a;
                        if (callback != null) {
                            // With a callback present, the result is delivered only if the key was
                            // still in e and is removed from it; otherwise it is dropped.
                            if (registry.e.remove(key)) {
                                callback.onActivityResult(result);
                                return;
                            }
                            return;
                        }
                    }
                    // With no entry or no callback, the key is removed from h and the result kept
                    // in g under that key.
                    registry.h.remove(key);
                    registry.g.put(key, result);
                    return;
                }
                return;
            case 1:
                ((g_2) first).a(index, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) second));
                return;
            case 2:
                ((CallbackRelay) first).delegate.onEvent(index, (Bundle) second);
                return;
            case 3:
                // Reports the current grant state of each requested permission; an empty array
                // gives an empty result.
                int[] results = new int[((String[]) second).length];
                Activity activity = (Activity) first;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int length = ((String[]) second).length;
                for (int p = 0; p < length; p++) {
                    results[p] = packageManager.checkPermission(((String[]) second)[p], packageName);
                }
                ((PermissionResultCallback) activity).onRequestPermissionsResult(index, (String[]) second, results);
                return;
            case 4:
                ModuleViewBinder moduleViewBinder = (ModuleViewBinder) ((BinderHolder) second).binder;
                if (moduleViewBinder != null) {
                    moduleViewBinder.bind(index);
                    return;
                }
                return;
            case 5:
                List list = (List) second;
                int size = list.size();
                // State 1 calls b on each callback and any other state calls a, in list order.
                if (index != 1) {
                    while (i < size) {
                        ((androidx.emoji2.text.j_2) list.get(i)).a();
                        i++;
                    }
                    return;
                } else {
                    while (i < size) {
                        ((androidx.emoji2.text.j_2) list.get(i)).b();
                        i++;
                    }
                    return;
                }
            // Passes the index and the intent to the command handler.
            case 6:
                ((CommandHandler) second).handle(index, (Intent) first);
                return;
            case 7:
                ((SystemForegroundService) first).e.notify(index, (Notification) second);
                return;
            // Calls B with the index and the view.
            default:
                ((BottomSheetBehavior) first).B(index, (View) second);
                return;
        }
    }
}
