/*
 * Runs a TaskMethod against a holder's client and settles a TaskSource with the outcome, exposing
 * the method's feature needs through FeatureAwareCall. Status failures become an exception from
 * toStatusException and runtime errors go straight onto the task. track records the task source in
 * a shared map with a completion callback.
 */
package app.client;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.c30;

import java.util.Map;

public final class MethodCallRunner extends FeatureAwareCall {
    public final tasks.TaskSource completer;
    public final TaskMethod method;
    public final SelectorHelper fallback;

    public MethodCallRunner(int kind, TaskMethod method, tasks.TaskSource completer, SelectorHelper fallback) {
        super(kind);
        this.completer = completer;
        this.method = method;
        this.fallback = fallback;
        // Kind 2 combined with an auto-resolving method is rejected here, before the object can be
        // used.
        if (kind == 2 && method.autoResolveMissingFeatures) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void onFailure(Status status) {
        this.completer.setException(support.Checks.toStatusException(status));
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        this.completer.setException(runtimeException);
    }

    @Override
    public final void execute(ApiClientHolder holder) {
        try {
            tasks.TaskSource source = this.completer;
            try {
                this.method.doExecute(holder.client, source);
            } catch (DeadObjectException e) {
                // A dead binder propagates to the caller instead of settling the task; other
                // remote errors become a Status failure through onFailure.
                throw e;
            } catch (RemoteException e2) {
                onFailure(ApiCall.toStatus(e2));
            } catch (RuntimeException e3) {
                // Runtime errors from doExecute are set on the task directly, with the same effect
                // as onException.
                source.setException(e3);
            }
        } catch (Throwable th) {
            // The rethrown DeadObjectException, or any Throwable from the handlers above, leaves
            // through rethrowUnchecked even though execute declares no checked exception.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final void track(c30 c30Var, boolean z) {
        Boolean valueOf = Boolean.valueOf(z);
        tasks.TaskSource source = this.completer;
        ((Map) c30Var.b).put(source, valueOf);
        source.task.addCallback(new dispatch.DispatchCallback(c30Var, source, 9));
    }

    @Override
    public final boolean shouldAutoResolveMissingFeatures(ApiClientHolder holder) {
        return this.method.autoResolveMissingFeatures;
    }

    @Override
    public final connection.ApiFeature[] getRequiredFeatures(ApiClientHolder holder) {
        return (connection.ApiFeature[]) this.method.features;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original Throwable is thrown
        // unchanged; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
