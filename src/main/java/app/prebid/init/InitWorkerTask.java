/*
 * Reports SDK initialization through InitializationNotifier. Action 0 delivers SUCCEEDED to the
 * notifier's listener and then releases it; NotifyInitTask posts this action after a null status.
 * Any other action runs a status request, a consent fetch and a user-agent fetch on a two-thread
 * pool and waits up to ten seconds. It then posts a NotifyInitTask through
 * InitializationNotifier.a, with action 0 carrying the status or action 1 carrying a failure
 * message.
 */
package app.prebid.init;

import android.util.Log;

import app.core.JsonSectionParser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;
import org.prebid.mobile.rendering.sdk.InitializationNotifier;
import org.prebid.mobile.rendering.sdk.SdkInitializer;
import org.prebid.mobile.rendering.sdk.StatusRequester;
import org.prebid.mobile.rendering.sdk.UserAgentFetcherTask;

public final class InitWorkerTask implements Runnable {
    // 0: report success to the listener, otherwise: run the initialization tasks
    public final int action;
    public final InitializationNotifier notifier;

    public InitWorkerTask(InitializationNotifier notifier, int action) {
        this.action = action;
        this.notifier = notifier;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        InitializationNotifier initializationNotifier = this.notifier;
        switch (action) {
            case 0:
                // Needs a non-null listener that is a JsonSectionParser; NotifyInitTask posts this
                // action only after checking that a is non-null.
                SdkInitializationListener sdkInitializationListener = initializationNotifier.a;
                ((JsonSectionParser) sdkInitializationListener).onInitializationComplete(InitializationStatus.SUCCEEDED);
                initializationNotifier.a.getClass();
                // The listener reference is released right after the callback.
                initializationNotifier.a = null;
                return;
            default:
                // Two threads serve three tasks, so one task waits until a thread frees up.
                ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(2);
                try {
                    Future submit = newFixedThreadPool.submit(new StatusRequester());
                    newFixedThreadPool.execute(new SdkInitializer.UserConsentFetcherTask());
                    newFixedThreadPool.execute(new UserAgentFetcherTask());
                    // shutdown lets the queued tasks finish but accepts no new ones, so
                    // awaitTermination waits for all three.
                    newFixedThreadPool.shutdown();
                    // On timeout, action 1 is reported and the status result is never read;
                    // shutdown does not interrupt the tasks still running.
                    if (!newFixedThreadPool.awaitTermination(10L, TimeUnit.SECONDS)) {
                        initializationNotifier.getClass();
                        InitializationNotifier.a(new NotifyInitTask(initializationNotifier, "Terminated by timeout.", 1));
                    } else {
                        // The status string becomes the action 0 message: NotifyInitTask treats
                        // null as success and any other value as a warning.
                        String status = (String) submit.get();
                        initializationNotifier.getClass();
                        InitializationNotifier.a(new NotifyInitTask(initializationNotifier, status, 0));
                    }
                    return;
                } catch (Exception e) {
                    String message = "Exception during initialization: " + Log.getStackTraceString(e);
                    initializationNotifier.getClass();
                    InitializationNotifier.a(new NotifyInitTask(initializationNotifier, message, 1));
                    return;
                }
        }
    }
}
