/*
 * Runs under the owner's lock. It reads the task's result as authorization headers and stores them
 * in the owner, then clears the owner's pending task if that pending wrapper still refers to this
 * same task.
 */
package auth.token;

import com.google.android.gms.internal.ads.d31;

public final class TokenFetchRunnable implements Runnable {

    public final async.ListenableTask future;
    public final TokenState owner;

    public TokenFetchRunnable(
            TokenState owner, async.ListenableTask task) {
        this.owner = owner;
        this.future = task;
    }

    @Override
    public final void run() {
        final TokenState state = owner;
        final async.ListenableTask task = future;
        final Object lock = state.lock;
        synchronized (lock) {
            try {
                final AuthorizedHeaders authHeaders =
                        (AuthorizedHeaders) d31.g(task);
                state.headers = authHeaders;
                throw null;
            } catch (Exception e) {
            } finally {
                final ScheduledFutureTask currentFontFuture = state.pendingTask;
                // The identity check stops a late completion from clearing a newer pending wrapper
                // that refers to a different task.
                if (currentFontFuture != null && currentFontFuture.future == task) {
                    state.pendingTask = null;
                }
            }
        }
    }
}
