/*
 * Wraps a task so that running this wrapper runs the task. At construction it registers the given
 * runnable and a TaskCallback bound to the owner as listeners on that task, both through a
 * same-thread executor.
 */
package auth.token;

import com.google.android.gms.internal.ads.d31;

public final class ScheduledFutureTask
        extends async.FutureOwner implements Runnable {

    public static final int DEFAULT_STATE = 0;

    public final async.ListenableTask future;

    public ScheduledFutureTask(
            TokenState owner,
            async.ListenableTask fontFuture,
            TokenFetchRunnable callback) {
        this.future = fontFuture;
        async.SameThreadExecutor directExecutor =
                async.SameThreadExecutor.INSTANCE;
        fontFuture.addListener(callback, directExecutor);
        d31.a(
                fontFuture,
                new TaskCallback(this, owner),
                directExecutor);
    }

    @Override
    public final void run() {
        future.run();
    }
}
