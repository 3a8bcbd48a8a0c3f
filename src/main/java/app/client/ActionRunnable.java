/*
 * Runnable that performs one deferred action, picked by kind, on a target whose required type
 * depends on that kind.
 */
package app.client;

import com.google.android.gms.common.internal.f_2;

import connection.ConnectionOutcome;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int k = this.kind;
        Object target = this.target;
        // Kind 0 needs a ClientConnector, 1 an ApiClientHolder and any other value a SignOutTask;
        // a mismatched target fails with ClassCastException at the cast.
        switch (k) {
            case 0:
                ((ClientConnector) target).resultCallback.onFailure(new ConnectionOutcome(4));
                return;
            case 1:
                ((ApiClientHolder) target).runPending();
                return;
            default:
                f_2 connection = ((SignOutTask) target).holder.client;
                String canonicalName = connection.getClass().getName();
                // The disconnect reason is the client's runtime class name followed by the fixed
                // signed-out text.
                connection.disconnect(canonicalName.concat(" disconnecting because it was signed out."));
                return;
        }
    }
}
