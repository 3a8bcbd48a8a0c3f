/*
 * Handler on a given looper that services pending-result messages: what 2 forces a failure with
 * Status.h on the BasePendingResult in obj unless that result is ready.
 */
package app.client;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import text.HtmlFormatter;

public final class ResultHandler extends looper.LooperHandler {
    public ResultHandler(Looper looper) {
        super(looper, 0);
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i == 1) {
            Pair pair = (Pair) message.obj;
            HtmlFormatter.accept(pair.first);
            api.ApiResult result = (api.ApiResult) pair.second;
            try {
                throw null;
            } catch (RuntimeException e) {
                BasePendingResult.zal(result);
                throw e;
            }
        }
        if (i != 2) {
            // Unknown codes are logged with a fresh Exception so the stack trace is recorded, then
            // ignored.
            Log.wtf("BasePendingResult", "Don't know how to handle message: ".concat(String.valueOf(i)), new Exception());
            return;
        }
        ((BasePendingResult) message.obj).forceFailureUnlessReady(Status.h);
    }
}
