/*
 * Adapts a BoundMethodCall to ApiCall so that running it and every kind of failure end in setting
 * a result on that one call. execute runs the call against a holder's client and turns remote
 * errors into Status results. onFailure and onException route errors into the same pending result,
 * and track registers the call in a shared map with a status listener.
 */
package app.client;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.ads.c30;

import text.StringJoiner;

import java.util.Map;

public final class ApiCallRunner extends ApiCall {
    public final calls.MethodCall resultHolder;

    public ApiCallRunner(calls.BoundMethodCall call) {
        super(1);
        this.resultHolder = call;
    }

    @Override
    public final void onFailure(Status status) {
        try {
            BasePendingResult basePendingResult = this.resultHolder;
            // setResult is reached only when status.a is above zero; an IllegalStateException from
            // this check or from setResult is caught and logged, so reporting a failure never
            // throws it.
            support.StateChecks.checkState(!(status.a <= 0), "Failed result must not be success");
            basePendingResult.setResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        String simpleName = runtimeException.getClass().getSimpleName();
        String localizedMessage = runtimeException.getLocalizedMessage();
        // For example, new IllegalArgumentException("bad") gives code 10 and the message
        // "IllegalArgumentException: bad".
        Status status = new Status(10, StringJoiner.concat(simpleName, ": ", localizedMessage), null, null);
        try {
            BasePendingResult basePendingResult = this.resultHolder;
            support.StateChecks.checkState(true, "Failed result must not be success");
            basePendingResult.setResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void execute(ApiClientHolder holder) throws DeadObjectException {
        try {
            calls.MethodCall call = this.resultHolder;
            com.google.android.gms.common.internal.j_2 client = holder.client;
            try {
                call.doExecute(client);
            } catch (DeadObjectException e) {
                // A dead binder both fails the call with code 8 and is rethrown to the caller of
                // execute; other RemoteExceptions only set the code-8 result.
                call.setResult(new Status(8, e.getLocalizedMessage(), null, null));
                throw e;
            } catch (RemoteException e2) {
                call.setResult(new Status(8, e2.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e3) {
            onException(e3);
        }
    }

    @Override
    public final void track(c30 c30Var, boolean z) {
        Boolean valueOf = Boolean.valueOf(z);
        calls.MethodCall call = this.resultHolder;
        ((Map) c30Var.a).put(call, valueOf);
        call.addStatusListener(new ResultStatusListener(c30Var, call));
    }
}
