/*
 * Applies the outcome of initialization to InitializationNotifier and its listener. Action 0 reads
 * the status: null logs success and posts InitWorkerTask action 0, while a message is logged as an
 * error and reposted as action 2. Action 1 sends FAILED and clears the listener and
 * PrebidContextHolder.a. Action 2 sends SERVER_STATUS_WARNING and drops the listener.
 */
package app.prebid.init;

import app.core.JsonSectionParser;

import org.prebid.mobile.LogUtil;
import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;
import org.prebid.mobile.rendering.sdk.InitializationNotifier;
import org.prebid.mobile.rendering.sdk.PrebidContextHolder;

public final class NotifyInitTask implements Runnable {
    // 0: handle the status result, 1: report a failure, otherwise: report a server warning
    public final int action;
    public final InitializationNotifier notifier;
    public final String message;

    public NotifyInitTask(InitializationNotifier notifier, String message, int action) {
        this.action = action;
        this.notifier = notifier;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        InitializationNotifier initializationNotifier = this.notifier;
        String message = this.message;
        switch (action) {
            case 0:
                initializationNotifier.getClass();
                // Success is passed on through a separate task, and only when a listener is
                // registered.
                if (message == null) {
                    LogUtil.e(3, "InitializationNotifier", "Prebid SDK 2.2.3 initialized");
                    if (initializationNotifier.a != null) {
                        InitializationNotifier.a(new InitWorkerTask(initializationNotifier, 0));
                    }
                } else {
                    LogUtil.e(6, "InitializationNotifier", message);
                    if (initializationNotifier.a != null) {
                        InitializationNotifier.a(new NotifyInitTask(initializationNotifier, message, 2));
                    }
                }
                // Both static flags are set the same way whichever branch ran.
                InitializationNotifier.b = true;
                InitializationNotifier.c = false;
                return;
            case 1:
                initializationNotifier.getClass();
                LogUtil.b(message);
                SdkInitializationListener sdkInitializationListener = initializationNotifier.a;
                if (sdkInitializationListener != null) {
                    InitializationStatus failedStatus = InitializationStatus.FAILED;
                    // The message goes into field a of the FAILED enum constant, which is shared,
                    // so it replaces any message stored there earlier.
                    failedStatus.a = message;
                    ((JsonSectionParser) sdkInitializationListener).onInitializationComplete(failedStatus);
                    initializationNotifier.a.getClass();
                }
                // Clears PrebidContextHolder.a, the listener and flag c, but leaves flag b
                // unchanged.
                PrebidContextHolder.a = null;
                initializationNotifier.a = null;
                InitializationNotifier.c = false;
                return;
            default:
                initializationNotifier.getClass();
                // There is no null check here; action 0 posts this action only when a listener is
                // present.
                Object obj = initializationNotifier.a;
                InitializationStatus initializationStatus = InitializationStatus.SERVER_STATUS_WARNING;
                initializationStatus.a = message;
                ((JsonSectionParser) obj).onInitializationComplete(initializationStatus);
                initializationNotifier.a.getClass();
                initializationNotifier.a = null;
                return;
        }
    }
}
